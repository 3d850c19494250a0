/*
 * Holds its RequestPasswordActivity and forwards every tap to requestPassword, keeping no state of
 * its own.
 */
package activities;

import android.view.View;

/**
 * Asks for a new password for the e-mail typed.
 */
class RequestPasswordClickListener implements View.OnClickListener {
    final RequestPasswordActivity activity;

    RequestPasswordClickListener(RequestPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPassword();
    }
}
