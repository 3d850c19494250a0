/*
 * Stand-in for Twitter Kit's SearchTimeline: the tweets whose text holds the query, newest first,
 * fetched from the tweet search that the app's manifest names (see Twitter).
 */
package com.twitter.sdk.android.tweetui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SearchTimeline implements Timeline<Tweet> {
    private final String query;

    SearchTimeline(String query) {
        this.query = query;
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        /**
         * A query that was never set is not checked here. Twitter Kit's build throws
         * IllegalStateException for it.
         */
        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }

    @Override
    public void next(final Long maxPosition, final Callback<TimelineResult<Tweet>> callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final TimelineResult<Tweet> page = fetch(maxPosition);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(new Result<>(page));
                        }
                    });
                } catch (final Exception e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(new TwitterException(String.valueOf(e)));
                        }
                    });
                }
            }
        }).start();
    }

    private TimelineResult<Tweet> fetch(Long maxPosition) throws Exception {
        Uri.Builder uri = Uri.parse(Twitter.getSearchUrl()).buildUpon().appendQueryParameter("q", query);
        if (maxPosition != null) {
            uri.appendQueryParameter("max_id", maxPosition.toString());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new TwitterException("search answered " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        }
        JSONArray statuses = new JSONObject(body.toString("UTF-8")).getJSONArray("statuses");
        List<Tweet> tweets = new ArrayList<>();
        for (int i = 0; i < statuses.length(); i++) {
            JSONObject status = statuses.getJSONObject(i);
            JSONObject user = status.getJSONObject("user");
            tweets.add(new Tweet(status.getLong("id"), status.getString("text"), user.getString("name"), user.getString("screen_name")));
        }
        Long min = tweets.isEmpty() ? null : tweets.get(tweets.size() - 1).id;
        Long max = tweets.isEmpty() ? null : tweets.get(0).id;
        return new TimelineResult<>(new TimelineCursor(min, max), tweets);
    }
}
