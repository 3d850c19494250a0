/*
 * Posted to the UI thread; calls onProximityReady with the activity's proximity as it is when run.
 */
package com.bravabex.activity;

class ProximityUpdateRunnable implements Runnable {

    final BaseHubActivity activity;

    ProximityUpdateRunnable(BaseHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onProximityReady(activity.proximity);
    }
}
