/*
 * One listener type serves two screens. The constructor that was used decides which activity
 * method a tap calls.
 */
package activities;

import android.view.View;

/**
 * The register button of two screens: on the login screen it opens the registration, on the
 * registration screen it submits the form.
 */
class RegisterButtonClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;
    final RegisterActivity registerActivity;

    RegisterButtonClickListener(LoginActivity activity) {
        this.loginActivity = activity;
        this.registerActivity = null;
    }

    RegisterButtonClickListener(RegisterActivity activity) {
        this.loginActivity = null;
        this.registerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Exactly one field is non-null, set by whichever constructor ran, so this null check
        // picks the screen.
        if (loginActivity != null) {
            loginActivity.openRegistration();
        } else {
            registerActivity.submitRegistration();
        }
    }
}
