/*
 * Reads the activity's content field at each tap and hands it to shareContent; the listener keeps
 * no copy.
 */
package activities;

import android.view.View;

/**
 * Shares the content shown.
 */
class DetailShareClickListener implements View.OnClickListener {
    final MediumLayoutDetailActivity activity;

    DetailShareClickListener(MediumLayoutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareContent(activity.content);
    }
}
