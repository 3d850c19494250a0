/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.bravabex.exception;

public class HubRuntimeException extends RuntimeException {

	public HubRuntimeException(String string) {
		super(string);
	}

}
