/*
 * Dialog button listener; which is not checked, so any button it is attached to finishes
 * RequestPasswordActivity.
 */
package activities;

import android.content.DialogInterface;

/**
 * Once the recovery mail is on its way, the screen closes.
 */
class PasswordRequestDialogListener implements DialogInterface.OnClickListener {
    final RequestPasswordActivity activity;

    PasswordRequestDialogListener(RequestPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
