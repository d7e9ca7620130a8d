package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of checking whether device management enrollment is allowed.
 */
public interface MIMCallback {

    void onEnrollmentAllowed();

    void onEnrollmentDisallowed();
}
