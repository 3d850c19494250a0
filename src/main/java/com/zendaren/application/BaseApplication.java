package com.zendaren.application;

import android.text.TextUtils;

import com.a.a.a.p;
import com.a.a.o;
import com.a.a.r;

public class BaseApplication extends TrackingApplication {
    public static final String className = BaseApplication.class.getSimpleName();

    private static BaseApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(o<T> request, String tag) {
        // An empty or null tag falls back to the class name, so all untagged requests share one
        // tag.
        request.a(TextUtils.isEmpty(tag) ? (Object) className : (Object) tag);
        getRequestQueue().a(request);
    }

    private r requestQueue;

    public r getRequestQueue() {
        // Created on first use and reused afterwards.
        if (requestQueue == null) {
            requestQueue = p.a(this);
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after the parent onCreate has finished.
        instance = this;
    }
}
