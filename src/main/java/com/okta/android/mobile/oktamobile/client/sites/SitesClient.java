/*
 * Starts an asynchronous GET for the sites list. getSites builds a SitesGetRequest from the stored
 * base URL and the current session token, then hands it to MdmApiClient to queue. Results are
 * delivered only to the caller's listeners.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import javax.inject.Inject;

public class SitesClient {
    private final BaseUrlStorage baseUrlStorage;
    private final MdmApiClient mdmApiClient;
    private final SessionStorage sessionStorage;
    
    @Inject
    public SitesClient(MdmApiClient mdmApiClient,
            BaseUrlStorage baseUrlStorage,
            SessionStorage sessionStorage) {
        this.baseUrlStorage = baseUrlStorage;
        this.mdmApiClient = mdmApiClient;
        this.sessionStorage = sessionStorage;
    }
    
    /**
     * Storage is read on each call, so a new token or base URL takes effect on the next request.
     * No body is sent.
     */
    public void getSites(Response.Listener listener, Response.ErrorListener errorListener) {
        SitesGetRequest sitesRequest = new SitesGetRequest(baseUrlStorage.getBaseURL(), null, listener, errorListener, sessionStorage.getToken());
        mdmApiClient.enqueueRequest(sitesRequest);
    }
}
