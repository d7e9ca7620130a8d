package com.okta.android.mobile.oktamobile.security.keystorage;

/**
 * Algorithm of a stored key.
 */
public enum KeyDataType {
    RSA
}
