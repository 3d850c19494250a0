package com.bravabex.callback;

/**
 * Argument-free callbacks that mark the start and end of a load.
 */
public interface LoadListener {

	void onLoadStart();
	void onLoadEnd();

}
