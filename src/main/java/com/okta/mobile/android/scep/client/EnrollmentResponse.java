package com.okta.mobile.android.scep.client;

import com.okta.mobile.android.scep.transaction.FailInfo;
import com.okta.mobile.android.scep.transaction.TransactionId;

import java.security.cert.CertStore;

/** Enrollment response. */
public final class EnrollmentResponse {
	private final TransactionId transId;
	private final CertStore certStore;
	private final FailInfo failInfo;

	/**
	 * Constructor.
	 * @param transId transaction id
	 */
	public EnrollmentResponse(TransactionId transId) {
		this(transId, null, null);
	}

	/**
	 * Constructor.
	 * @param transId transaction id
	 * @param failInfo failure info
	 */
	public EnrollmentResponse(final TransactionId transId, final FailInfo failInfo) {
		this(transId, null, failInfo);
	}

	/**
	 * Constructor.
	 * @param transId transaction id
	 * @param certStore certificate store
	 */
public EnrollmentResponse(TransactionId transId, final CertStore certStore) {
		this(transId, certStore, null);
	}

	/**
	 * The public constructors set at most one of certStore and failInfo. With only a transaction
	 * id, the response is neither success nor failure.
	 */
	private EnrollmentResponse(TransactionId transId, CertStore certStore, FailInfo failInfo) {
		this.transId = transId;
		this.certStore = certStore;
		this.failInfo = failInfo;
	}

	/** @return the CertStore */
	public CertStore getCertStore() {
		// Callers must check isSuccess() first; a missing store throws instead of returning null.
		if (!isSuccess()) {
			throw new IllegalStateException();
		}
		return certStore;
	}

	/** @return true if the failInfo exists */
	public boolean isFailure() {
		return failInfo != null;
	}

	/** @return true if the certStore exists */
	public boolean isSuccess() {
		return certStore != null;
	}
}
