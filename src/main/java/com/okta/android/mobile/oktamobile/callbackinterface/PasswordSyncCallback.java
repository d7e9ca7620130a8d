package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of a password sync.
 */
public interface PasswordSyncCallback {

    void onPasswordSyncSuccess(String password);

    void onPasswordSyncCanceled();
}
