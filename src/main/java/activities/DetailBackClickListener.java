/*
 * Sends the arrow tap to onBackPressed, so it behaves exactly like the system back key in
 * MediumLayoutDetailActivity.
 */
package activities;

import android.view.View;

/**
 * The back arrow leaves the detail.
 */
class DetailBackClickListener implements View.OnClickListener {
    final MediumLayoutDetailActivity activity;

    DetailBackClickListener(MediumLayoutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
