package com.bravabex.fragments.listeners;

import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLngBounds;
import com.bravabex.core.hpconfig.HPContent;

/**
 * Navigation and display actions for content, including selection, reload and map bounds.
 */
public interface ContentActions {
	
	boolean hasNextItem();
	
	boolean hasPreviousItem();
	
	void showContentAt(HPContent content, int position);
	
	void updateContentButton(HPContent content, ImageButton cellButton);
	
	void refresh();

	void clearSelection();

	void showContent(HPContent content);

	void reload();

	void showMapBounds(LatLngBounds bounds);
}
