/*
 * Starts TagsActivity for a result, passing the current section and tags.
 */
package activities;

import android.content.Intent;
import android.view.View;

import com.bravabex.core.BravaBexManager;

/**
 * Opens the tag picker with the tags chosen so far; its answer comes back to onActivityResult.
 */
class TagButtonClickListener implements View.OnClickListener {
    final ListActivity activity;

    TagButtonClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TagsActivity.class);
        // The picker receives the section as its index in the config's section list, not as the
        // section object.
        intent.putExtra("SECTION_INDEX_BUNDLE_STRING", BravaBexManager.getInstance().getConfig().indexOfSection(activity.section));
        intent.putExtra("TAG_STRING_KEY", activity.tags);
        // onActivityResult sees this same request code, with the joined tags that
        // DoneClickListener puts under TAG_STRING_KEY.
        activity.startActivityForResult(intent, 7876);
    }
}
