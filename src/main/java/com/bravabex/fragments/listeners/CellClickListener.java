/*
 * Receives a tap on a list cell together with its position.
 */
package com.bravabex.fragments.listeners;

import android.view.View;

public interface CellClickListener {
  
	public void onItemClick(View view, int itemPosition);
}
