/*
 * Receives the new int position each time it changes.
 */
package com.bravabex.fragments.listeners;

public interface PositionListener {
   
	public void onPositionChanged(int position);
	
}
