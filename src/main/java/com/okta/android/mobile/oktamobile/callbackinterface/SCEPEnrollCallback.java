/*
 * Both outcomes carry the certificate alias to tell enrollments apart; success also hands over the
 * key pair and signed certificate.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.android.mobile.oktamobile.framework.exceptions.SCEPException;

import java.security.KeyPair;
import java.security.cert.X509Certificate;

/**
 * Result of a SCEP enrollment.
 */
public interface SCEPEnrollCallback {

    void onSuccess(String alias, KeyPair keyPair, X509Certificate signedCertificate);

    void onFailure(String alias, SCEPException exception);
}
