/*
 * Reads the large layout's content at tap time and hands it to shareContent; the listener keeps no
 * copy.
 */
package activities;

import android.view.View;

/**
 * Shares the content shown.
 */
class ShareButtonListener implements View.OnClickListener {
    final LargeLayoutDetailActivity activity;

    ShareButtonListener(LargeLayoutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareContent(activity.content);
    }
}
