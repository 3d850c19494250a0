/*
 * An EditText that installs one TextWatcher from every constructor and passes the full text after
 * each change to a TextChangeListener that can be swapped at any time. It also intercepts the
 * paste menu item. With no listener set, changes go unreported and paste works as normal.
 */
package view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that reports every change of its text, and a paste, to its listener. While a
 * listener is set, the paste is left to the listener.
 */
public class OnTextChangeEditText extends EditText {

	private TextChangeListener listener;

	public OnTextChangeEditText(Context context) {
		super(context);
		// Every constructor installs the watcher, so views inflated from XML report changes too.
		watchText();
	}

	public OnTextChangeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		watchText();
	}

	public OnTextChangeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		watchText();
	}

	/**
	 * Null stops the reports.
	 */
	public void setListener(TextChangeListener listener) {
		this.listener = listener;
	}

	private void watchText() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener != null) {
					// afterTextChanged fires for setText in code as well as for typing, so both
					// reach the listener.
					listener.onTextChanged(OnTextChangeEditText.this, s.toString());
				}
			}
		});
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste && listener != null) {
			listener.onPaste();
			// Returning true marks the menu item as handled, so the clipboard text is never
			// inserted.
			return true;
		}
		return super.onTextContextMenuItem(id);
	}
}
