/*
 * Forwards every tap to InfoActivity.openWebsite, the same action as WebButtonListener.
 */
package activities;

import android.view.View;

/**
 * Opens the section's website.
 */
class WebLabelListener implements View.OnClickListener {
    final InfoActivity activity;

    WebLabelListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openWebsite();
    }
}
