package com.okta.android.mobile.oktamobile.client.session;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

/**
 * SessionCreateRequest - Used to Create a session.
 */
public class SessionCreateRequest extends OKBaseJsonObjectRequest {

    /**
     * Create session request, this includes the request body and request headers
     *
     * @param url            url
     * @param body           body
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener   a listener to be notified when the client finds an error while issuing
     *                        this request
     */

    public SessionCreateRequest(String url, JSONObject body, Response.Listener responseListener,
            Response.ErrorListener errorListener, final ApiToken apiToken) {
        // Unlike login and nonce, this request passes the cached API token to the base request.
        super(httpMethod, url, body, responseListener, errorListener, apiToken);
    }

    // Http POST
    protected static int httpMethod = Request.Method.POST;

    /**
     * Returns the shared static field, so assigning httpMethod changes the method of every
     * SessionCreateRequest.
     */
    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public String getRelativeUrl() {
        // The "me" path targets the caller's own session, not one chosen by id.
        return "/api/v1/sessions/me";
    }
}
