/*
 * Interface through which a BackAwareEditText reports its focus changes, passing only itself.
 */
package com.zendaren.view;

/**
 * Implemented by an activity that wants to know when a BackAwareEditText in it gains or loses
 * focus.
 */
public interface EditTextFocusListener {
    void onEditTextFocusChanged(BackAwareEditText backAwareEditText);
}
