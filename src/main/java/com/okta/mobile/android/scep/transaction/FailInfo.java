package com.okta.mobile.android.scep.transaction;

/** The failInfo values of a failed SCEP request (RFC 8894, section 3.2.1.4.5). */
public enum FailInfo {
	BAD_ALG,
	BAD_MESSAGE_CHECK,
	BAD_REQUEST,
	BAD_TIME,
	BAD_CERT_ID;

	/**
	 * @param value the failInfo attribute value, "0" to "4"
	 * @return the matching constant
	 * @throws IllegalArgumentException for any other value
	 */
	public static FailInfo fromValue(String value) {
		try {
			return values()[Integer.parseInt(value)];
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("Unknown failInfo: " + value, e);
		}
	}
}
