/*
 * Holds its LoginActivity and forwards every tap to loginWithFacebook, keeping no state of its
 * own.
 */
package activities;

import android.view.View;

/**
 * Logs in with Facebook.
 */
class FacebookButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FacebookButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithFacebook();
    }
}
