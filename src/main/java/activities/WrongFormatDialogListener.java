/*
 * Dialog button listener that ignores which button was pressed and restarts scanning in the same
 * ScanQRCodeActivity.
 */
package activities;

import android.content.DialogInterface;

/**
 * After a code of the wrong format, scanning starts again.
 */
class WrongFormatDialogListener implements DialogInterface.OnClickListener {
    final ScanQRCodeActivity activity;

    WrongFormatDialogListener(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startScanning();
    }
}
