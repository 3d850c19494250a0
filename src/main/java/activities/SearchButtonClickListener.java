/*
 * Holds its ListActivity and forwards every tap on the search button to search, keeping no state.
 */
package activities;

import android.view.View;

/**
 * Searches the list for the text of the search bar.
 */
class SearchButtonClickListener implements View.OnClickListener {
    final ListActivity activity;

    SearchButtonClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.search();
    }
}
