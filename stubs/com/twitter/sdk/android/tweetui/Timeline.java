/*
 * Stand-in for Twitter Kit's Timeline: tweets fetched page by page.
 */
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;

/**
 * This has only next, taking a max position. Twitter Kit's Timeline has next taking a min position
 * and previous taking a max position.
 */
public interface Timeline<T> {
    /**
     * The items at or below maxPosition (null: the newest).
     */
    void next(Long maxPosition, Callback<TimelineResult<T>> callback);
}
