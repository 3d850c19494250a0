/*
 * Handles the result of a tweet timeline load for TwitterFragment by writing straight into its
 * refresh layout, overlay and list fields. Every outcome stops the refresh spinner. A failure, a
 * null item list or an empty one shows the overlay and hides the list, while any tweets show the
 * list and hide the overlay.
 */
package com.bravabex.fragments;

import android.view.View;

import com.zendaren.util.Logger;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;

class TweetsCallback extends Callback<TimelineResult<Tweet>> {
  final TwitterFragment fragment;

  TweetsCallback(TwitterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void failure(TwitterException e) {
    fragment.refreshLayout.setRefreshing(false);
    fragment.labelOverlay.setVisibility(View.VISIBLE);
    fragment.tweetList.setVisibility(View.GONE);
    Logger.log(TwitterFragment.TAG, " TWEETS failure: ");
  }

  @Override
  public void success(Result<TimelineResult<Tweet>> result) {

    // A null item list is logged as 0.
    Logger.log(TwitterFragment.TAG, " TWEETS: " + (result.data.items != null ? result.data.items.size() : 0));

    fragment.refreshLayout.setRefreshing(false);

    // we dont have tweets, show overlay
    if (result.data.items == null || result.data.items.isEmpty()) {

      fragment.labelOverlay.setVisibility(View.VISIBLE);
      fragment.tweetList.setVisibility(View.GONE);
    } else {

      fragment.tweetList.setVisibility(View.VISIBLE);
      fragment.labelOverlay.setVisibility(View.GONE);
    }
  }
}
