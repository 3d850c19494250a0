package fragments;

import activities.WebViewActivity;

import android.view.View;

import plus.hub.rmmeventi.R;

/**
 * Opens WebViewActivity with the terms title string and the fragment's terms link and section.
 */
class TermsListener implements View.OnClickListener {

  final UserInfoFragment userInfoFragment;

  TermsListener(final UserInfoFragment f) {
    userInfoFragment = f;
  }

  @Override
  public void onClick(final View v) {
    WebViewActivity.launchWithTitle(userInfoFragment.getString(R.string.terms_title), userInfoFragment.termsLink, userInfoFragment.section, userInfoFragment.getActivity());
  }

}
