/*
 * Holds its TagsActivity and forwards every tap to that activity's tag fragment, keeping no state
 * of its own.
 */
package activities;

import android.view.View;

/**
 * Clears every selected tag.
 */
class ClearAllClickListener implements View.OnClickListener {
    final TagsActivity activity;

    ClearAllClickListener(TagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tagFragment.clearSelection();
    }
}
