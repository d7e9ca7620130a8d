package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of checking whether delegated authentication credentials may be cached.
 */
public interface DelauthCheckCallback {

    void onDelauthAllowed();

    void onDelauthDisallowed();

    void onDelauthCheckError();
}
