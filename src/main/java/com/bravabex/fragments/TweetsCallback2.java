package com.bravabex.fragments;

import android.view.View;

import com.zendaren.util.Logger;
import com.twitter.sdk.android.core.ad;
import com.twitter.sdk.android.core.u;
import com.twitter.sdk.android.tweetui.as;

/**
 * Handles the first timeline load started by loadTweets. Both outcomes hide the loading overlay. A
 * null or empty result.a.b shows the label overlay in place of the list.
 */
class TweetsCallback2 extends com.twitter.sdk.android.core.f_2<as<com.twitter.sdk.android.core.a.s>> {

  final TwitterFragment fragment;

  TweetsCallback2(TwitterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(ad e) {
    Logger.log(TwitterFragment.TAG, " TWEETS FAILURE: ");
    fragment.loadingOverlay.setVisibility(View.GONE);
  }

  @Override
  public void a(u<as<com.twitter.sdk.android.core.a.s>> result) {
    fragment.loadingOverlay.setVisibility(View.GONE);
    Logger.log(TwitterFragment.TAG, " TWEETS: " + result.a.b.size());
    if(result.a.b == null || result.a.b.isEmpty()){
      fragment.labelOverlay.setVisibility(View.VISIBLE);
      fragment.tweetList.setVisibility(View.GONE);
    }else{
      fragment.tweetList.setVisibility(View.VISIBLE);
      fragment.labelOverlay.setVisibility(View.GONE);
    }
  }
}
