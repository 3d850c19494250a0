/*
 * Stand-in for Twitter Kit's Callback: told on the main thread how a call ended.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
