/*
 * Forwards every tap to InfoActivity.sendEmail, the same action as MailLabelListener, so button
 * and label behave alike.
 */
package activities;

import android.view.View;

/**
 * Writes an e-mail to the section's address.
 */
class MailButtonListener implements View.OnClickListener {
    final InfoActivity activity;

    MailButtonListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendEmail();
    }
}
