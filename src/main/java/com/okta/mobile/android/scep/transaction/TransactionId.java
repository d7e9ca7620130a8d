package com.okta.mobile.android.scep.transaction;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Locale;

/** The transactionID of a SCEP transaction: the hex SHA-256 digest of the requester's public key. */
public final class TransactionId {
	private final String id;

	private TransactionId(String id) {
		this.id = id;
	}

	/**
	 * @param publicKey the public key of the request
	 * @return the id for that key
	 */
	public static TransactionId forKey(PublicKey publicKey) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("SHA-256").digest(publicKey.getEncoded());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format(Locale.US, "%02X", b));
		}
		return new TransactionId(hex.toString());
	}

	/** @return the id as sent in the transactionID attribute */
	@Override
	public String toString() {
		return id;
	}
}
