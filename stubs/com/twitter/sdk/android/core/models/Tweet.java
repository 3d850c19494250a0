/*
 * Stand-in for Twitter Kit's Tweet: its id, text and author.
 */
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final long id;
    public final String text;
    /**
     * The author is flattened into userName and screenName, where Twitter Kit's Tweet holds a
     * User.
     */
    public final String userName;
    public final String screenName;

    public Tweet(long id, String text, String userName, String screenName) {
        this.id = id;
        this.text = text;
        this.userName = userName;
        this.screenName = screenName;
    }
}
