/*
 * Stand-in for Twitter Kit's TwitterAuthClient. Sign-in is Twitter's service and cannot be had
 * here: authorize signs in a guest user at once and makes it the active session.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    /**
     * The activity is ignored here. Twitter Kit starts its sign-in screen from it.
     */
    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final TwitterSession session = new TwitterSession();
        Twitter.getSessionManager().setActiveSession(session);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(session));
            }
        });
    }

    /**
     * There is no sign-in screen whose result would come back here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
