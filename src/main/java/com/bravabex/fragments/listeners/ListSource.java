package com.bravabex.fragments.listeners;

import com.bravabex.core.hpconfig.HPLayout;
import com.bravabex.core.hpconfig.HPSection;

import java.util.ArrayList;

/**
 * Declares sections, a layout, the no-contents text, a section click and the header styles of a
 * ThemeListener.
 */
public interface ListSource {

	ArrayList<HPSection> getListSections();

	HPLayout getLayout();
	
	void styleHeader(ThemeListener listener);
	
	void styleHeaderContrast(ThemeListener listener);

	String getNoContentsText();
	
	void onSectionClick(HPSection section);
	
}
