/*
 * Receives the result of the Twitter authorization started by LoginClickListener. On success it
 * takes the new session and asks the TwitterFragment, reached through the listener's field, to
 * open the composer. On failure it shows a short "Login Failed" snackbar anchored on the clicked
 * view.
 */
package com.bravabex.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class LoginCallback extends Callback<TwitterSession> {
  final LoginClickListener loginListener;
  final View view;

  LoginCallback(LoginClickListener loginListener, View view) {
    this.loginListener = loginListener;
    this.view = view;
  }

  @Override
  public void failure(TwitterException e) {
    // The bar is shown from the clicked view.
    Snackbar.make(view, "Login Failed", Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void success(Result<TwitterSession> result) {
    final TwitterSession session = result.data;
    loginListener.loginClickListener.showComposer(session);
  }
}
