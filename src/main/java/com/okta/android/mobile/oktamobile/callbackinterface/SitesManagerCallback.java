/*
 * Receives the outcomes of two fetches, the site list and the auth-site credentials, each reported
 * through a done or failed method.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.android.mobile.oktamobile.client.sites.AuthSiteCred;

import java.util.HashMap;

/**
 * SitesManagerCallback interface
 */
public interface SitesManagerCallback {

    void sitesFetchFailed();

    void sitesFetchDone(HashMap siteMap);

    void authSitesCredFetchFailed();

    void authSitesCredFetchDone(AuthSiteCred cred);
}
