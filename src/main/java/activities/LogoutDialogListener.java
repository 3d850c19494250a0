/*
 * Dialog button listener; which is not checked, so any button it is attached to closes
 * RegisterActivity.
 */
package activities;

import android.content.DialogInterface;

/**
 * Once the logout is confirmed, the profile closes.
 */
class LogoutDialogListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    LogoutDialogListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
