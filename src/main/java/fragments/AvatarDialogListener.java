/*
 * Handles a choice in the avatar source dialog by the clicked item's index and calls back into the
 * held UserInfoFragment to launch the gallery or camera or undo an avatar change.
 */
package fragments;

import android.content.DialogInterface;

class AvatarDialogListener implements DialogInterface.OnClickListener {

  final UserInfoFragment userInfoFragment;

  AvatarDialogListener(final UserInfoFragment f) {
    userInfoFragment = f;
  }

  @Override
  public void onClick(final DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        userInfoFragment.launchGallery();
        dialog.dismiss();
        break;
      case 1:
        userInfoFragment.launchCamera();
        dialog.dismiss();
        break;
      // Item 2 acts only if avatarChanged is set, and clears it and avatarUri before resetAvatar.
      // Unlike items 0 and 1, it does not call dismiss.
      case 2:
        if (userInfoFragment.avatarChanged) {
          userInfoFragment.avatarChanged = false;
          userInfoFragment.avatarUri = null;
          userInfoFragment.resetAvatar();
        }
        break;
    }
  }

}
