package com.okta.android.mobile.oktamobile.storage;

import java.security.KeyPair;
import java.security.cert.X509Certificate;

/**
 * The signed client certificate and its key pair that SCEP made for an exchange account.
 */
public class CertificateSettings {

    private final X509Certificate certificate;
    private final KeyPair keyPair;
    private final String alias;

    public CertificateSettings(X509Certificate certificate, KeyPair keyPair, String alias) {
        this.certificate = certificate;
        this.keyPair = keyPair;
        this.alias = alias;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }
}
