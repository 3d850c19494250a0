/*
 * Forwards a tap on the search bar to setHoldUi(true). Nothing in this class sets it back to
 * false.
 */
package activities;

import android.view.View;

/**
 * Keeps the system bars while the search text is typed; IME back releases them.
 */
class SearchBarClickListener implements View.OnClickListener {
    final ListActivity activity;

    SearchBarClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setHoldUi(true);
    }
}
