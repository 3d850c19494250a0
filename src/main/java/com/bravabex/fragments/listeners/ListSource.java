package com.bravabex.fragments.listeners;

import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;

import java.util.ArrayList;

/**
 * Declares sections, a layout, a title, item removal and ThemeListener registration.
 */
public interface ListSource {

	ArrayList<HPSection> onSuccess();

	HPLayout onFailure();
	
	void addListener(ThemeListener listener);
	
	void removeListener(ThemeListener listener);

	String getTitle();
	
	void removeItem(HPSection saveSection);
	
}
