/*
 * Describes the GET call that returns the user's Google account. It is sent with the session token
 * and no body, and AfwClient queues it and parses the reply.
 */
package com.okta.android.mobile.oktamobile.client.afw;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.SessionToken;

import org.json.JSONObject;

/**
 * API request model to fetch user's google account from server.
 */
public class AfwFetchGoogleAccountRequest extends OKBaseJsonObjectRequest {
    /**
     * getMethod() returns this field rather than the value held by the parent class. Both give GET
     * only while this static field stays unchanged, and it is shared by every instance.
     */
    protected static int httpMethod = Request.Method.GET;

    public AfwFetchGoogleAccountRequest(String baseUrl,
                                        Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener,
                                        SessionToken token) {
        super(httpMethod, baseUrl, null, listener, errorListener, token);
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getRelativeUrl() {
        // Appended to the base URL stored in AfwClient's BaseUrlStorage to form the full address.
        return "/api/internal/v1/afw/fetchGoogleAccount";

    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }
}
