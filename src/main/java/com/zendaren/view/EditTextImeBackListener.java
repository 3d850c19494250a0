/*
 * Interface through which a BackAwareEditText reports a back key release that arrives before the
 * keyboard handles it.
 */
package com.zendaren.view;

/**
 * Implemented by an activity that wants to know when the back key closes the keyboard of a
 * BackAwareEditText in it.
 */
public interface EditTextImeBackListener {
    void onImeBack(BackAwareEditText backAwareEditText);
}
