/*
 * Forwards every tap to InfoActivity.openWebsite, the same action as WebLabelListener.
 */
package activities;

import android.view.View;

/**
 * Opens the section's website.
 */
class WebButtonListener implements View.OnClickListener {
    final InfoActivity activity;

    WebButtonListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openWebsite();
    }
}
