package com.okta.android.mobile.oktamobile.security.keystorage;

/**
 * The keystore a key is stored in; PUBLIC_API is the platform AndroidKeyStore.
 */
public enum KeystoreType {
    PUBLIC_API
}
