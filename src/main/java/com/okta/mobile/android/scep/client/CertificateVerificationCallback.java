package com.okta.mobile.android.scep.client;

import java.security.cert.X509Certificate;

import javax.security.auth.callback.Callback;

/** Callback asking the handler whether the SCEP server's CA certificate is trusted. */
public final class CertificateVerificationCallback implements Callback {
	private final X509Certificate certificate;
	private boolean verified;

	/**
	 * Constructor.
	 * @param certificate the CA certificate to verify
	 */
	public CertificateVerificationCallback(X509Certificate certificate) {
		this.certificate = certificate;
	}

	/** @return the CA certificate to verify */
	public X509Certificate getCertificate() {
		return certificate;
	}

	/** @return true if the handler trusted the certificate */
	public boolean isVerified() {
		return verified;
	}

	/** @param verified whether the certificate is trusted */
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
}
