/*
 * Stand-in for Twitter Kit's TwitterSession: a signed-in user.
 */
package com.twitter.sdk.android.core;

/**
 * Holds no token, user id or user name, unlike Twitter Kit's session.
 */
public class TwitterSession {
}
