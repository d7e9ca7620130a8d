package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of a device management enrollment.
 */
public interface MIMEnrollmentCallback {

    void onSuccessfullyEnrolled();

    void onEnrollmentFailed();

    void onEnrollmentTimeout();
}
