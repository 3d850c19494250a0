/*
 * Records, for each activity class, whether it currently counts as visible, and derives a
 * process-wide foreground flag from that record. Every lifecycle callback goes through one update
 * that writes the static map and flag held by TrackingApplication. The update also saves both to
 * the owner's preferences, so TrackingApplication.onCreate can restore them when the process
 * starts again. The owner's preferences must exist before the first callback arrives.
 */
package com.zendaren.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zendaren.util.Logger;

import org.json.JSONObject;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        final TrackingApplication owner;

        ActivityLifecycleTracker(final TrackingApplication owner) {
                this.owner = owner;
        }

        /**
         * Keys by local class name, so two live instances of one activity share an entry and the
         * latest callback wins. Foreground is true while any entry is true: with {Main: false,
         * Detail: true} the flag is true. The logged value is this aggregate flag, not isVisible.
         */
        private void updateVisibility(Activity activity, boolean isVisible) {
                TrackingApplication.activityVisibility.put(activity.getLocalClassName(), isVisible);
                JSONObject jsonObject = new JSONObject(TrackingApplication.activityVisibility);

                boolean flag = TrackingApplication.activityVisibility.containsValue(true);
                TrackingApplication.isForeground = flag;

                owner.prefs.edit().putBoolean("plus.hub.system/isForegroundFlag", flag).apply();

                owner.prefs.edit().putString("plus.hub.system/statusRegisterKey", jsonObject.toString()).apply();

                Logger.log(TrackingApplication.TAG, this.toString() + " | " + activity.getLocalClassName() + " - isVisible: " + flag);
        }

        @Override
        public void onActivityStarted(Activity activity) {
                updateVisibility(activity, true);
        }

        @Override
        public void onActivityStopped(Activity activity) {
                updateVisibility(activity, false);
        }

        @Override
        public void onActivityResumed(Activity activity) {
                updateVisibility(activity, true);
                TrackingApplication.currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
                // A paused activity counts as hidden until its next start or resume.
                updateVisibility(activity, false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
                updateVisibility(activity, false);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
                updateVisibility(activity, true);
        }
}
