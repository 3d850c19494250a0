/*
 * Returns RESULT_OK to the activity that started the picker. setResult must come before finish, or
 * the caller never sees the tags.
 */
package activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Hands the selected tags back, joined by '|', and closes the picker.
 */
class DoneClickListener implements View.OnClickListener {
    final TagsActivity activity;

    DoneClickListener(TagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TAG_STRING_KEY", activity.tagFragment.joinSelectedTags("|")));
        activity.finish();
    }
}
