/*
 * Forwards every tap to InfoActivity.callPhone, the same action as PhoneButtonListener, so label
 * and button match.
 */
package activities;

import android.view.View;

/**
 * Dials the section's phone number.
 */
class PhoneLabelListener implements View.OnClickListener {
    final InfoActivity activity;

    PhoneLabelListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.callPhone();
    }
}
