/*
 * Stand-in for PkRSS: downloads an RSS 2.0 feed on a background thread and reads its items into
 * Articles (title, description, link, and the image of the item's enclosure).
 */
package com.pkmmte.pkrss;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PkRSS {
    private final Context context;

    private PkRSS(Context context) {
        this.context = context;
    }

    /**
     * Returns a new PkRSS on every call, where PkRSS keeps one shared instance.
     */
    public static PkRSS with(Context context) {
        return new PkRSS(context);
    }

    public RequestCreator load(String url) {
        return new RequestCreator(url);
    }

    public static class RequestCreator {
        private final String url;
        private Callback callback;

        RequestCreator(String url) {
            this.url = url;
        }

        public RequestCreator callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Loads the feed in the background; the callback hears onPreload at once, then onLoaded
         * or onLoadFailed.
         */
        public void async() {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            if (callback != null) {
                callback.onPreload();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Article> articles = null;
                    try {
                        articles = read(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final List<Article> result = articles;
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            if (result != null) {
                                callback.onLoaded(result);
                            } else {
                                callback.onLoadFailed();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    static List<Article> read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IllegalStateException("feed answered " + connection.getResponseCode());
        }
        List<Article> articles = new ArrayList<>();
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String title = null, description = null, link = null, image = null, text = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG && "item".equals(name)) {
                    title = description = link = image = null;
                } else if (event == XmlPullParser.START_TAG && "enclosure".equals(name)) {
                    image = parser.getAttributeValue(null, "url");
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (event == XmlPullParser.END_TAG && "title".equals(name)) {
                    title = text;
                } else if (event == XmlPullParser.END_TAG && "description".equals(name)) {
                    description = text;
                } else if (event == XmlPullParser.END_TAG && "link".equals(name)) {
                    link = text;
                } else if (event == XmlPullParser.END_TAG && "item".equals(name)) {
                    articles.add(new Article(link != null ? Uri.parse(link.trim()) : null,
                            image != null ? Uri.parse(image) : null, title, description));
                }
            }
        }
        return articles;
    }
}
