/*
 * Stand-in for Twitter Kit's TweetTimelineListAdapter: lists the tweets of a timeline, author
 * above text, loading the newest page when it is built and again on refresh.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class TweetTimelineListAdapter extends BaseAdapter {
    private final Context context;
    private final Timeline<Tweet> timeline;
    private final List<Tweet> tweets = new ArrayList<>();

    TweetTimelineListAdapter(Context context, Timeline<Tweet> timeline) {
        this.context = context;
        this.timeline = timeline;
        refresh(null);
    }

    public static class Builder {
        private final Context context;
        private Timeline<Tweet> timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(Timeline<Tweet> timeline) {
            this.timeline = timeline;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }

    /**
     * Loads the newest page again in place of the tweets shown; the callback, if any, hears how
     * it went.
     */
    public void refresh(final Callback<TimelineResult<Tweet>> callback) {
        timeline.next(null, new Callback<TimelineResult<Tweet>>() {
            @Override
            public void success(Result<TimelineResult<Tweet>> result) {
                tweets.clear();
                tweets.addAll(result.data.items);
                notifyDataSetChanged();
                if (callback != null) {
                    callback.success(result);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                if (callback != null) {
                    callback.failure(exception);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // Only the newest page is ever listed. Twitter Kit's adapter loads older pages as the last
        // rows are reached.
        Tweet tweet = tweets.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(tweet.userName + " @" + tweet.screenName);
        ((TextView) row.findViewById(android.R.id.text2)).setText(tweet.text);
        return row;
    }
}
