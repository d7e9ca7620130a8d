package com.okta.mobile.android.scep.transaction;

/** A SCEP message could not be built, or the server's reply is not a valid answer to it. */
public class TransactionException extends Exception {

	/**
	 * Constructor.
	 * @param message message
	 */
	public TransactionException(String message) {
		super(message);
	}

	/**
	 * Constructor.
	 * @param cause cause
	 */
	public TransactionException(Throwable cause) {
		super(cause);
	}
}
