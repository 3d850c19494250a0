/*
 * Wires the search field's editor actions to ListActivity.search.
 */
package activities;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Searches when the keyboard's action key is pressed.
 */
class SearchBarEditorActionListener implements TextView.OnEditorActionListener {
    final ListActivity activity;

    SearchBarEditorActionListener(ListActivity activity) {
        this.activity = activity;
    }

    /**
     * The search, done or enter key of the keyboard searches.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.search();
        // actionId and event are never checked, so every editor action searches. Returning true
        // marks the action as handled.
        return true;
    }
}
