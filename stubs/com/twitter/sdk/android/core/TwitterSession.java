/*
 * Stand-in for Twitter Kit's TwitterSession: a signed-in user.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final String userName;

    public TwitterSession(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
