/*
 * Forwards every tap to InfoActivity.callPhone, the same action as PhoneLabelListener, so button
 * and label match.
 */
package activities;

import android.view.View;

/**
 * Dials the section's phone number.
 */
class PhoneButtonListener implements View.OnClickListener {
    final InfoActivity activity;

    PhoneButtonListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.callPhone();
    }
}
