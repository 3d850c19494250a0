package fragments;

import activities.WebViewActivity;

import android.view.View;

import plus.hub.rmmeventi.R;

/**
 * Opens WebViewActivity with the privacy policy title string and the fragment's privacy link and
 * section.
 */
class PrivacyPolicyListener implements View.OnClickListener {

  final UserInfoFragment userInfoFragment;

  PrivacyPolicyListener(final UserInfoFragment f) {
    userInfoFragment = f;
  }

  @Override
  public void onClick(final View v) {
    WebViewActivity.launchWithTitle(userInfoFragment.getString(R.string.privacy_policy_title), userInfoFragment.privacyLink, userInfoFragment.section, userInfoFragment.getActivity());
  }

}
