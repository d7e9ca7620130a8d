package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Success or failure of an operation.
 */
public interface SimpleCallback {

    void onSuccess();

    void onError(Exception ex);
}
