package com.bravabex.callback;

import com.bravabex.core.hpconfig.HPSection;

/**
 * Receives the loaded section. ContainerProvider extends this interface.
 */
public interface ConfigListener {

	/**
	 * Called when the configuration has been loaded.
	 * @param section
	 */
	void onMenuSectionClick(HPSection section);

}
