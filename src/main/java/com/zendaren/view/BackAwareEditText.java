/*
 * An EditText subclass that forwards two events to the activity that hosts it: a back key release
 * seen before the input method handles it, and every focus change. It finds the activity by
 * unwrapping context wrappers and calls it only when the activity implements the matching
 * interface, so in any other activity it behaves like a plain EditText.
 */
package com.zendaren.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that tells its activity about the back key pressed while the keyboard is up
 * (EditTextImeBackListener) and about focus changes (EditTextFocusListener). Nobody registers
 * for these: the activity gets them by implementing the interface.
 */
public class BackAwareEditText extends EditText {

    public BackAwareEditText(Context context) {
        super(context);
    }

    public BackAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Activity activity = getActivity();
        // Only ACTION_UP is reported, so one back press gives one call rather than one for down
        // and one for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && activity instanceof EditTextImeBackListener) {
            ((EditTextImeBackListener) activity).onImeBack(this);
        }
        // The event is still passed on, so the keyboard closes as usual after the activity has
        // been told.
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs first, so the EditText's own focus handling is done before the activity is
        // called; the listener gets no focused flag and must read the state from the view.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Activity activity = getActivity();
        if (activity instanceof EditTextFocusListener) {
            ((EditTextFocusListener) activity).onEditTextFocusChanged(this);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps nested ContextWrappers, such as a theme wrapper around the activity, until it
        // reaches an activity or a context that is not a wrapper; with an application context it
        // ends with null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
