/*
 * Receives cell taps and a cell button's clicks and long clicks, with the item position.
 */
package com.bravabex.fragments.listeners;

import android.view.View;
import android.widget.ImageButton;

public interface CellActionListener {

	void onItemClick(View view, int position);
	
	void onButtonClick(ImageButton cellButton, int position);
	
	void onButtonLongClick(ImageButton cellButton, int position);
}
