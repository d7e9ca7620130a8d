/*
 * Builds the two user requests and queues them on the shared API client, each with the current
 * base URL and the caller's listeners. The app-links request is signed with the cached API token
 * and the user request with the session token, so each needs its own credential in place when it
 * is called.
 */
package com.okta.android.mobile.oktamobile.client.user;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import javax.inject.Inject;

public class UserClient {

    private final MdmApiClient mdmApiClient;
    private final BaseUrlStorage baseUrlStorage;

    private final SessionStorage sessionStorage;
    private final CachedApiTokenStorage cachedApiTokenStorage;

    @Inject
    public UserClient(MdmApiClient mdmApiClient, BaseUrlStorage baseUrlStorage, SessionStorage sessionStorage,
                      CachedApiTokenStorage cachedApiTokenStorage) {
        this.mdmApiClient = mdmApiClient;
        this.baseUrlStorage = baseUrlStorage;
        this.sessionStorage = sessionStorage;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
    }

    public void getTabbedAppLinks(Response.Listener listener, Response.ErrorListener errorListener) {
        GetTabbedAppLinksRequest getTabbedAppLinksRequest = new GetTabbedAppLinksRequest(baseUrlStorage.getBaseURL(),
                listener, errorListener, cachedApiTokenStorage.getToken());
        mdmApiClient.enqueueRequest(getTabbedAppLinksRequest);
    }

    public void getUser(Response.Listener listener, Response.ErrorListener errorListener) {
        // The null body fits a GET. The base URL and the tokens are read on every call, not at
        // construction.
        GetUserRequest getUserRequest = new GetUserRequest(baseUrlStorage.getBaseURL(), null, listener, errorListener,
                sessionStorage.getToken());
        mdmApiClient.enqueueRequest(getUserRequest);
    }

}
