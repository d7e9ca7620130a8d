package com.okta.android.security.keys.keystore;

/**
 * Which key manager holds a key: the app-private keystore files or the system keystore.
 */
public enum KeyManagerType {
    LOCAL,
    SYSTEM
}
