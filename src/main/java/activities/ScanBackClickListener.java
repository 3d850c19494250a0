/*
 * Finishes ScanQRCodeActivity on tap. No result is set here, so the caller gets RESULT_CANCELED
 * unless one was set earlier.
 */
package activities;

import android.view.View;

/**
 * The back arrow of the scanner closes it without a result.
 */
class ScanBackClickListener implements View.OnClickListener {
    final ScanQRCodeActivity activity;

    ScanBackClickListener(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
