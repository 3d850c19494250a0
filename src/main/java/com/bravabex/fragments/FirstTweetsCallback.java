/*
 * Receives the first timeline request's result for one TwitterFragment. It sets the fragment's
 * loader, label overlay and list visibilities from that result.
 */
package com.bravabex.fragments;

import android.view.View;

import com.zendaren.util.Logger;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;

/**
 * Handles the first timeline load started by loadTweets. Both outcomes hide the loading overlay. A
 * null or empty result.data.items shows the label overlay in place of the list.
 */
class FirstTweetsCallback extends Callback<TimelineResult<Tweet>> {

  final TwitterFragment fragment;

  FirstTweetsCallback(TwitterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void failure(TwitterException e) {
    Logger.log(TwitterFragment.TAG, " TWEETS FAILURE: ");
    // Failure only logs and hides the loader. The list and label overlay keep whatever visibility
    // they already had.
    fragment.loadingOverlay.setVisibility(View.GONE);
  }

  @Override
  public void success(Result<TimelineResult<Tweet>> result) {
    fragment.loadingOverlay.setVisibility(View.GONE);
    Logger.log(TwitterFragment.TAG, " TWEETS: " + (result.data.items != null ? result.data.items.size() : 0));
    // Exactly one of list and label ends up visible. For example, a null item list or zero items
    // shows the label and hides the list.
    if(result.data.items == null || result.data.items.isEmpty()){
      fragment.labelOverlay.setVisibility(View.VISIBLE);
      fragment.tweetList.setVisibility(View.GONE);
    }else{
      fragment.tweetList.setVisibility(View.VISIBLE);
      fragment.labelOverlay.setVisibility(View.GONE);
    }
  }
}
