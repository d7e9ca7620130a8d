package com.okta.mobile.android.scep.client;

/** Client Exception */
public class ClientException extends Exception {

	/**
	 * Constructor.
	 * @param message message
	 */
	public ClientException(String message) {
		super(message);
	}

	/**
	 * Constructor.
	 * @param ex exception
	 */
	public ClientException(Throwable ex) {
		// The message becomes the cause's toString() when the cause is non-null.
		super(ex);
	}

}
