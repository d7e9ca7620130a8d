package com.okta.android.mobile.oktamobile.callbackinterface;

import android.accounts.Account;

/**
 * Result of adding the managed Google account to the device.
 */
public interface AddAfwAccountCallback {

    void onSuccess(Account account);

    void onFailure();
}
