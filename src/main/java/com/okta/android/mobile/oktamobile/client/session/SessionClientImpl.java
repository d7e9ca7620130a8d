/*
 * Turns each session call into a Volley request and hands it to the shared MdmApiClient queue, so
 * results reach the caller only through the listeners passed in. Login and nonce requests go to a
 * URL the caller supplies. Refresh and create read their target and credentials from the injected
 * storage on each call, so they send whatever session, base URL and API token are stored at that
 * moment.
 */
package com.okta.android.mobile.oktamobile.client.session;

import com.android.volley.Response;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation for a {@link SessionClient}.
 *
 * @see SessionClient
 */
public class SessionClientImpl implements SessionClient {

    private static final String TAG = "SessionClientImpl";

    private final SessionStorage sessionStorage;
    private final BaseUrlStorage baseUrlStorage;
    private final MdmApiClient mdmApiClient;
    private final CachedApiTokenStorage cachedApiTokenStorage;

    /**
     * Injected; the four collaborators are kept for the life of the client but are queried again
     * on every call.
     */
    @Inject
    public SessionClientImpl(MdmApiClient mdmApiClient,
            SessionStorage sessionStorage,
            BaseUrlStorage baseUrlStorage,
            CachedApiTokenStorage cachedApiTokenStorage) {
        this.mdmApiClient = mdmApiClient;
        this.sessionStorage = sessionStorage;
        this.baseUrlStorage = baseUrlStorage;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
    }

    @Override
    public void login(String basePath, String username, String password, String deviceNonce,
            Response.Listener responseListener, Response.ErrorListener errorListener) {
        // The body holds only the username and password; the device nonce is passed separately so
        // SessionLoginRequest can send it as a header when it is non-empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            // If building the body fails, the method returns before enqueueing, so neither
            // listener is called.
            Log.e(TAG, e.getLocalizedMessage());
            return;
        }

        SessionLoginRequest request =
                new SessionLoginRequest(basePath, jsonObject, deviceNonce, responseListener,
                        errorListener);
        mdmApiClient.enqueueRequest(request);
    }

    @Override
    public void refreshSession(Response.Listener responseListener,
            Response.ErrorListener errorListener) {
        // Posts to the stored refresh URL with no body; a session token must already be stored,
        // because its string form is passed as the session id.
        SessionRefreshRequest request = new SessionRefreshRequest(
                sessionStorage.getRefreshURL(), null, responseListener, errorListener,
                cachedApiTokenStorage.getToken(), sessionStorage.getToken().toString());

        mdmApiClient.enqueueRequest(request);
    }

    @Override
    public void createSession(Response.Listener responseListener,
            Response.ErrorListener errorListener) {
        // An empty JSON object is sent as the body, and the request carries only the cached API
        // token.
        JSONObject jsonObject = new JSONObject();

        SessionCreateRequest request = new SessionCreateRequest(
                baseUrlStorage.getBaseURL(), jsonObject, responseListener, errorListener,
                cachedApiTokenStorage.getToken());

        mdmApiClient.enqueueRequest(request);
    }

    @Override
    public void getNonce(String url, Response.Listener responseListener,
            Response.ErrorListener errorListener) {
        NonceRequest request = new NonceRequest(url, responseListener, errorListener);
        mdmApiClient.enqueueRequest(request);
    }
}
