/*
 * Takes a background color, a title color and a title font name to apply.
 */
package com.bravabex.fragments.listeners;

public interface ThemeListener {

	public void setColorForBackground(int color);
	
	public void setTitleColor(int titleColor);
	 
	public void setTitleFont(String fontName);

}
