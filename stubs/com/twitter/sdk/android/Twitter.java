/*
 * Stand-in for Twitter Kit's Twitter kit. Twitter's servers cannot be had here: the tweet search
 * goes to the address in the app's manifest meta-data com.twitter.sdk.android.SEARCH_URL, and
 * sign-in is a stand-in too (see TwitterAuthClient).
 */
package com.twitter.sdk.android;

import android.content.Context;
import android.content.pm.PackageManager;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
    /**
     * Twitter Kit has no counterpart to this. It stays null until Fabric has run onStart.
     */
    private static String searchUrl;

    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    protected void onStart(Context context) {
        try {
            searchUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.twitter.sdk.android.SEARCH_URL");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    /** Where tweets are searched, once Fabric has started the kit. */
    public static String getSearchUrl() {
        return searchUrl;
    }
}
