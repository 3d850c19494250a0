/*
 * Holds its LoginActivity and forwards every tap to openRequestPassword, keeping no state of its
 * own.
 */
package activities;

import android.view.View;

/**
 * Opens the password recovery.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openRequestPassword();
    }
}
