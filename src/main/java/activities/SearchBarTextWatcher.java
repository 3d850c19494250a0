/*
 * Mirrors the search field's text into ListActivity.filter after every edit.
 */
package activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the filter in step with the search text; an empty text is no filter.
 */
class SearchBarTextWatcher implements TextWatcher {
    final ListActivity activity;

    SearchBarTextWatcher(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the filter changes here and no search starts. For example, deleting the last
        // character sets filter to null.
        activity.filter = s.length() > 0 ? s.toString() : null;
    }
}
