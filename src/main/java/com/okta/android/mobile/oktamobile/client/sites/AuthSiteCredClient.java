/*
 * Starts an asynchronous GET for a credential resource. getCred builds an AuthSiteCredGetRequest
 * from the stored base URL, the caller's credURI and the current session token, then hands it to
 * MdmApiClient to queue. Results reach the caller only through the listener or error listener
 * passed in.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import javax.inject.Inject;

public class AuthSiteCredClient {
    private final BaseUrlStorage baseUrlStorage;
    private final MdmApiClient mdmApiClient;
    private final SessionStorage sessionStorage;

    @Inject
    public AuthSiteCredClient(
            MdmApiClient mdmApiClient, 
            BaseUrlStorage baseUrlStorage,
            SessionStorage sessionStorage) {
        this.baseUrlStorage = baseUrlStorage;
        this.mdmApiClient = mdmApiClient;
        this.sessionStorage = sessionStorage;
    }

    /**
     * Base URL and token are read on each call, so a changed base URL or a refreshed token applies
     * to the next request. The body is null because the request is a GET.
     */
    public void getCred(String credURI, Response.Listener listener, Response.ErrorListener errorListener) {
        AuthSiteCredGetRequest authSiteCredsRequest = new AuthSiteCredGetRequest(baseUrlStorage.getBaseURL(), credURI, null, listener, errorListener, sessionStorage.getToken());
        mdmApiClient.enqueueRequest(authSiteCredsRequest);
    }
}
