package com.bravabex.fragments.listeners;

import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;

import java.util.ArrayList;

/**
 * Declares sections, a layout, a title, item removal and ThemeListener registration.
 */
public interface ListSource {

	ArrayList<HPSection> getListSections();

	HPLayout getLayout();
	
	void addListener(ThemeListener listener);
	
	void removeListener(ThemeListener listener);

	String getNoContentsText();
	
	void removeItem(HPSection saveSection);
	
}
