/*
 * Passes the favourite button and the current content to toggleContent with null as the third
 * argument. Both are read at tap time.
 */
package activities;

import android.view.View;

/**
 * Likes the content shown, or takes the like back.
 */
class DetailFavouriteClickListener implements View.OnClickListener {
    final MediumLayoutDetailActivity activity;

    DetailFavouriteClickListener(MediumLayoutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleContent(activity.favouriteButton, activity.content, null);
    }
}
