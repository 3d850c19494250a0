/*
 * Holds its RegisterActivity and forwards every tap to logout, keeping no state of its own.
 */
package activities;

import android.view.View;

/**
 * Logs the user out.
 */
class RegisterLogoutClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterLogoutClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.logout();
    }
}
