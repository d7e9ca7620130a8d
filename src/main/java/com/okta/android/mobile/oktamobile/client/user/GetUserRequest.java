/*
 * Fetches the current user with a GET to /api/v1/users/me, authenticated by a SessionToken rather
 * than an API token.
 */
package com.okta.android.mobile.oktamobile.client.user;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.SessionToken;

import org.json.JSONObject;

public class GetUserRequest extends OKBaseJsonObjectRequest {

    /**
     * Static and non-final, so it is shared by every instance, and getMethod reports this same
     * value.
     */
    protected static int httpMethod = Request.Method.GET;

    public GetUserRequest(String baseUrl, JSONObject requestJSON, Response.Listener listener,
                          Response.ErrorListener errorListener, SessionToken token) {
        super(httpMethod, baseUrl, requestJSON, listener, errorListener, token);
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    /**
     * IMMEDIATE is Volley's highest priority, so this request is dispatched ahead of queued NORMAL
     * ones such as the token delete.
     */
    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public String getRelativeUrl() {
        return "/api/v1/users/me";
    }
}
