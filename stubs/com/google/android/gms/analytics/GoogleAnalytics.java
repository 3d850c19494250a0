/*
 * Stand-in for Google Analytics (not served by any registry here): analytics is an outside
 * service, so trackers record what they are told and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * configResId is ignored, while the real call builds the tracker from that XML resource.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
