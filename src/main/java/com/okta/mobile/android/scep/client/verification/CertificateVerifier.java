package com.okta.mobile.android.scep.client.verification;

import java.security.cert.X509Certificate;

/** Decides whether the CA certificate a SCEP server presents is trusted. */
public interface CertificateVerifier {

	/**
	 * @param certificate the CA certificate
	 * @return true if the certificate is trusted
	 */
	boolean verify(X509Certificate certificate);
}
