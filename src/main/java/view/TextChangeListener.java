/*
 * Callback pair for OnTextChangeEditText: the whole current text after each change, and a paste
 * request.
 */
package view;

import android.widget.EditText;

/**
 * Told about what happens to the text of an OnTextChangeEditText.
 */
public interface TextChangeListener {
	/**
	 * The user chose paste; the field itself pastes nothing.
	 */
	void onPaste();

	void onTextChanged(EditText editText, String text);
}
