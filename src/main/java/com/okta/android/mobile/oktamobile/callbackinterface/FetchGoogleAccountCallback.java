package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.android.mobile.oktamobile.client.afw.AfwAccountModel;

/**
 * Result of fetching the managed Google account.
 */
public interface FetchGoogleAccountCallback {

    void onFetchAccountSuccessfully(AfwAccountModel account);

    void onFetchAccountFailed();
}
