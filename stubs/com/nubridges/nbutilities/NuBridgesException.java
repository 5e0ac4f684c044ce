/*
 * Stand-in for the nuBridges SDK's NuBridgesException. The SDK is the vendor's and no
 * registry serves it; this class holds only what the project's code calls.
 */
package com.nubridges.nbutilities;

/**
 * Checked exception raised by the nuBridges cipher when it cannot carry out a call.
 */
public class NuBridgesException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception with its message.
	 * @param message What went wrong.
	 */
	public NuBridgesException(String message) {
		super(message);
	}
}
