/*
 * Describes the GET call for one app's managed configuration, with the package id placed in the
 * path. AfwClient queues it with listeners, or uses it only for its URL in the blocking fetch.
 */
package com.okta.android.mobile.oktamobile.client.afw;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.MimToken;

import org.json.JSONObject;

/**
 * API request model to fetch App restrictions from server.
 */
public class AfwGetAppRestrictionsRequest extends OKBaseJsonObjectRequest {
    protected static int httpMethod = Request.Method.GET;
    /**
     * The package id is kept only to build the path in getRelativeUrl().
     */
    String packageId;

    public AfwGetAppRestrictionsRequest(String baseUrl,
                                        Response.Listener<JSONObject> listener,
                                        Response.ErrorListener errorListener,
                                        MimToken token,
                                        String packageId) {
        super(httpMethod, baseUrl, null, listener, errorListener, token);
        this.packageId = packageId;
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getRelativeUrl() {
        // For packageId "com.example.app" this yields
        // "/api/internal/v1/apps/com.example.app/managedAppConfig". The id is inserted as given,
        // with no encoding.
        return String.format("/api/internal/v1/apps/%s/managedAppConfig", packageId);
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }
}
