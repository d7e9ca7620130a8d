package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Tells that a new PIN was configured.
 */
public interface NewPinConfiguredCallback {

    void onNewPinConfigured();
}
