package com.bravabex.callback;

import com.bravabex.core.hpconfig.HPSection;

/**
 * Receives the tapped menu section. ContainerProvider extends this interface.
 */
public interface ConfigListener {

	/**
	 * Called when a menu section is tapped.
	 * @param section
	 */
	void onMenuSectionClick(HPSection section);

}
