package com.okta.android.mobile.oktamobile.client.token;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.callbackinterface.OAuthCallback;

/**
 * Two steps: authorize follows redirects until it yields a code, then fetchOAuthTokenFromCode
 * exchanges that code for a token.
 */
public interface OAuthClient {

    /**
     * Start the OAuth flow and obtain an api-token.
     */
    void authorize (Response.Listener listener, Response.ErrorListener errorListener, OAuthCallback callback);

    /**
     * Fetch an OAuth token from Okta using a code supplied from the authorize
     * endpoint.
     */
    void fetchOAuthTokenFromCode (String code, Response.Listener listener, Response.ErrorListener errorListener);

}
