/*
 * Application base that keeps analytics trackers, a network check and the foreground state it
 * shares with ActivityLifecycleTracker. The constructor registers that tracker. onCreate then
 * opens the preferences the tracker writes to and reloads the per-activity visibility map saved
 * earlier, recomputing the foreground flag from it. Trackers are built on first request and cached
 * under the instance lock, and an unset config id becomes a ConfigurationException.
 */
package com.zendaren.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zendaren.StringResources;
import com.zendaren.exception.ConfigurationException;
import com.zendaren.util.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingApplication extends MultiDexApplication {
        public static final String TAG = TrackingApplication.class.getSimpleName();
        /**
         * Assigned in onCreate; ActivityLifecycleTracker writes through it, which relies on
         * activity callbacks arriving only after onCreate.
         */
        SharedPreferences prefs;
        static boolean isForeground = false;
        static Activity currentActivity = null;
        /**
         * Static and shared with ActivityLifecycleTracker: maps an activity's local class name to
         * whether it last counted as visible, and isForeground is true exactly when any value here
         * is true.
         */
        static HashMap<String, Boolean> activityVisibility = new HashMap<>();
        HashMap<TrackerId, Tracker> trackers = new HashMap<>();
        /**
         * Both ids use -1 for not configured: getTrackerById throws while this one is -1, and
         * getTracker and isConfigured check guaConfigId.
         */
        private int trackerConfigId = -1;
        private int guaConfigId = -1;
        private Tracker tracker;
        private static Context appContext;

        public TrackingApplication() {
                Logger.log(TAG, "ExtendedApplication");
                registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

        }

        public static Context getAppContext() {
                return appContext;
        }

        /**
         * Uses the context saved in onCreate, so it cannot run before onCreate. True only when an
         * active network exists and reports itself connected.
         */
        public static boolean isNetworkAvailable() {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager)
                        getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        /**
         * Builds the tracker once from guaConfigId and returns that same instance afterwards;
         * synchronized so two threads cannot each build one.
         */
        public synchronized Tracker getTracker() throws ConfigurationException {
                if (!isConfigured())
                        throw new ConfigurationException(getResources().getString(StringResources.gcm_no_guaConfigResId));
                else if (tracker == null) {
                        tracker = GoogleAnalytics.getInstance(this).newTracker(guaConfigId);
                }
                return tracker;
        }

        /**
         * Caches one tracker per id, built on first request from trackerConfigId; a null result is
         * not stored.
         */
        synchronized Tracker getTrackerById(TrackerId id) throws ConfigurationException {
                if (trackerConfigId == -1) {
                        throw new ConfigurationException(getResources().getString(StringResources.gcm_no_guaConfigResId));
                } else if (!trackers.containsKey(id)) {
                        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
                        Tracker t = null;
                        if (id == TrackerId.GLOBAL_TRACKER) {
                                t = analytics.newTracker(trackerConfigId);
                        }
                        if (t != null) {
                                trackers.put(id, t);
                        }
                }
                return trackers.get(id);
        }

        /**
         * The screen name is set on the tracker before the hit is built, so the hit carries it and
         * it stays on the tracker for later hits; a configuration error is printed and nothing is
         * sent.
         */
        public void sendScreenView(TrackerId trackerId, String screenName) {
                try {
                        Tracker t = getTrackerById(trackerId);
                        t.setScreenName(screenName);
                        t.send(new HitBuilders.ScreenViewBuilder().build());
                } catch (ConfigurationException e) {
                        e.printStackTrace();
                }
        }

        public boolean isConfigured(){
                return guaConfigId != -1;
        }

        @Override
        public void onCreate() {
                super.onCreate();
                Logger.log(TAG, "onCreate");
                // Saved statically so isNetworkAvailable works without an instance.
                appContext = getApplicationContext();
                prefs = getSharedPreferences("ExtendedApplicationSharedPreferences", MODE_PRIVATE);

                // Restores the map ActivityLifecycleTracker saved earlier: {"Main": true} puts
                // Main=true and makes the flag true, which is written back. A malformed value is
                // printed, keeps any entries read before the error and skips recomputing the flag.
                String statusRegister = prefs.getString("plus.hub.system/statusRegisterKey", null);
                if (statusRegister != null) {
                        try {
                                JSONObject jsonObject = new JSONObject(statusRegister);
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                        String key = keys.next();
                                        boolean visible = jsonObject.getBoolean(key);
                                        activityVisibility.put(key, visible);
                                }
                                isForeground = activityVisibility.containsValue(true);
                                prefs.edit().putBoolean("plus.hub.system/isForegroundFlag", isForeground).apply();
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }

        }
}
