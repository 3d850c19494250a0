package com.bravabex.fragments.listeners;

import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLngBounds;
import com.bravabex.core.hpconfig.HPContent;

/**
 * What a list child asks of its list: paging, opening, sharing and liking content, reload and map
 * bounds.
 */
public interface ContentActions {
	
	boolean isRequestPending();
	
	boolean isComplete();
	
	void openContentAt(HPContent content, int position);
	
	void toggleLike(HPContent content, ImageButton cellButton);
	
	void onMapReady();

	void loadNextPage();

	void shareContent(HPContent content);

	void reload();

	void showMapBounds(LatLngBounds bounds);
}
