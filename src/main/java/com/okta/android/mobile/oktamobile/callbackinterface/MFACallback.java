package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of checking whether MFA is required.
 */
public interface MFACallback {

    void onMFARequired(String redirectionUrl);

    void onMFANotRequired();

    void onCheckMFAError();

    void onCheckMFATimeout();
}
