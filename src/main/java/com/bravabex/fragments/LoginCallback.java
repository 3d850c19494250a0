package com.bravabex.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Result of the sign-in started by LoginClickListener; on success it goes straight to the
 * composer.
 */
class LoginCallback extends Callback<TwitterSession> {
  final LoginClickListener loginListener;
  final View view;

  LoginCallback(LoginClickListener loginListener, View view) {
    this.loginListener = loginListener;
    this.view = view;
  }

  @Override
  public void failure(TwitterException e) {
    // -1 is Snackbar.LENGTH_SHORT; the bar is shown from the clicked view.
    Snackbar.make(view, "Login Failed", -1).a();
  }

  @Override
  public void success(Result<TwitterSession> result) {
    final TwitterSession session = result.a;
    loginListener.loginClickListener.showComposer(session);
  }
}
