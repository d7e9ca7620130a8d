package com.okta.android.mobile.oktamobile.client.session;

import com.android.volley.Response;

/**
 * Interface for session api client
 */
public interface SessionClient {

    /**
     * Request Login, passing in the URL to direct the request to
     *
     * @param basePath        url
     * @param username        username
     * @param password        password
     * @param deviceNonce     device nonce
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener   a listener to be notified when the client finds an error while issuing
     *                        this request
     */
    void login(String basePath, String username, String password, String deviceNonce,
            Response.Listener responseListener, Response.ErrorListener errorListener);

    /**
     * Request a refresh of the current session
     *
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener   a listener to be notified when the client finds an error while issuing
     *                        this request
     */
    void refreshSession(Response.Listener responseListener, Response.ErrorListener errorListener);

    /**
     * Creates a new user session
     *
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener   a listener to be notified when the client finds an error while issuing
     *                        this request
     */
    void createSession(Response.Listener responseListener, Response.ErrorListener errorListener);

    /**
     * Request nonce, passing in the URL to direct the request to
     *
     * @param url             url
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener   a listener to be notified when the client finds an error while issuing
     *                        this request
     */
    void getNonce(String url, Response.Listener responseListener,
            Response.ErrorListener errorListener);
}
