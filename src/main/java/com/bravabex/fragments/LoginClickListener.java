/*
 * On click, reuses the active Twitter session if one exists and goes straight to the composer.
 * Otherwise it creates a new TwitterAuthClient, stores it on the fragment and authorizes with the
 * activity. LoginCallback then continues with the session or reports the failure.
 */
package com.bravabex.fragments;

import android.app.Activity;
import android.view.View;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

class LoginClickListener implements View.OnClickListener {
  final TwitterFragment loginClickListener;
  final Activity activity;

  LoginClickListener( TwitterFragment loginClickListener, Activity activity) {
    this.loginClickListener = loginClickListener;
    this.activity = activity;
  }

  @Override
  public void onClick(final View view) {

    final TwitterSession session = Twitter.getSessionManager().getActiveSession();
    if (session == null) {
      // No users signed in
      loginClickListener.authClient = new TwitterAuthClient();
      loginClickListener.authClient.authorize(activity, new LoginCallback(this, view));
    } else {
      loginClickListener.showComposer(session);
    }
  }
}
