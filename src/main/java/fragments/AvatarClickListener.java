/*
 * Forwards a click on its view to the held UserInfoFragment, which then opens the avatar source
 * dialog.
 */
package fragments;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

  final UserInfoFragment userInfoFragment;

  AvatarClickListener(final UserInfoFragment f) {
    userInfoFragment = f;
  }

  @Override
  public void onClick(final View v) {
    userInfoFragment.showAvatarSourceDialog();
  }

}
