/*
 * Checked exception that carries only a message, with no cause.
 */
package com.bravabex.exception;

public class HubException extends Exception {


	public HubException(String message) {
		super(message);
	}

}
