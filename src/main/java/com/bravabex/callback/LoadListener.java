package com.bravabex.callback;

/**
 * Argument-free callbacks that tell whether the server can be reached.
 */
public interface LoadListener {

	void onServerReachable();
	void onServerUnreachable();

}
