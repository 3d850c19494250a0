/*
 * Passes the large layout's favourite button and the content shown at tap time to toggleContent,
 * with null as the third argument.
 */
package activities;

import android.view.View;

/**
 * Likes the content shown, or takes the like back.
 */
class FavouriteButtonListener implements View.OnClickListener {
    final LargeLayoutDetailActivity activity;

    FavouriteButtonListener(LargeLayoutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleContent(activity.favouriteButton, activity.content, null);
    }
}
