/*
 * Holds the process-wide singleton and a Volley request queue that RestClient sends its requests
 * through. The singleton is set in onCreate, after the tracking setup in the parent runs, and the
 * queue is built lazily.
 */
package com.zendaren.application;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class BaseApplication extends TrackingApplication {
    public static final String className = BaseApplication.class.getSimpleName();

    private static BaseApplication instance;

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to the class name, so each queued request carries a tag
        // Volley can match when cancelling by tag.
        request.setTag(TextUtils.isEmpty(tag) ? className : tag);
        getRequestQueue().add(request);
    }

    private RequestQueue requestQueue;

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
