/*
 * Holds its InfoActivity and forwards every tap to openNavigation, keeping no state of its own.
 */
package activities;

import android.view.View;

/**
 * Starts the navigation to the place on the map.
 */
class MapClickListener implements View.OnClickListener {
    final InfoActivity activity;

    MapClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNavigation();
    }
}
