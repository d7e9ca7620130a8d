/*
 * Holds the Google account name and token from the account response; AfwClient fills it by letting
 * Gson map JSON keys onto these field names.
 */
package com.okta.android.mobile.oktamobile.client.afw;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Represent FetchGoogleAccount response
 */
public class AfwAccountModel extends BaseGsonMapping {
    private String afwAccountToken;
    private String googleAccount;

    public String getAfwAccountToken() {
        return afwAccountToken;
    }

    public String getGoogleAccount() {
        return googleAccount;
    }

    public void setAfwAccountToken(String token) {
        this.afwAccountToken = token;
    }

    public void setGoogleAccount(String googleAccount) {
        this.googleAccount = googleAccount;
    }
}
