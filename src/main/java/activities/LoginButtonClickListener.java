/*
 * Holds its LoginActivity and forwards every tap to attemptLogin, keeping no state of its own.
 */
package activities;

import android.view.View;

/**
 * Logs in with the e-mail and password typed.
 */
class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
