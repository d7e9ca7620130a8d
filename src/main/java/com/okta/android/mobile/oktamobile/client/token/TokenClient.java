/*
 * Revokes the current API token. deleteToken wraps the cached token, the base URL and the caller's
 * listeners in a DELETE request and queues it on the API client, and those listeners receive the
 * outcome.
 */
package com.okta.android.mobile.oktamobile.client.token;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import javax.inject.Inject;

public class TokenClient {

    private final MdmApiClient mdmApiClient;
    private final BaseUrlStorage baseUrlStorage;
    private final CachedApiTokenStorage cachedApiTokenStorage;

    @Inject
    TokenClient (MdmApiClient mdmApiClient,
                 BaseUrlStorage baseUrlStorage,
                 CachedApiTokenStorage cachedApiTokenStorage) {
        this.mdmApiClient = mdmApiClient;
        this.baseUrlStorage = baseUrlStorage;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
    }

    public void deleteToken(Response.Listener listener, Response.ErrorListener errorListener) {
        // The token is read when deleteToken runs, not at construction, so a token cached after
        // this client was built is the one sent.
        TokenDeleteRequest tokenDeleteRequest = new TokenDeleteRequest(baseUrlStorage.getBaseURL(), listener, errorListener, cachedApiTokenStorage.getToken());
        mdmApiClient.enqueueRequest(tokenDeleteRequest);
    }
}
