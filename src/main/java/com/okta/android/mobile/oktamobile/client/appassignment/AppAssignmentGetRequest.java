/*
 * GET request for one app assignment by ID, authenticated with an API token; AppAssignmentClient
 * passes null params, so no body is sent.
 */
package com.okta.android.mobile.oktamobile.client.appassignment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

public class AppAssignmentGetRequest extends OKBaseJsonObjectRequest {

    private String appAssignmentId;

    /**
     * Static and shared by every instance; passed to the base constructor and returned from
     * getMethod().
     */
    protected static int httpMethod = Request.Method.GET;

    public AppAssignmentGetRequest(String baseURL, JSONObject params,
                                   Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener, ApiToken authToken, String appAssignmentId) {

        super(httpMethod, baseURL, params, listener, errorListener, authToken);
        this.appAssignmentId = appAssignmentId;
    }

    @Override
    public String getRelativeUrl() {
        // ID a1, for example, gives /api/v1/appAssignments/a1; a null ID becomes the text null in
        // the path.
        return String.format("/api/v1/appAssignments/%s", appAssignmentId);
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }
}
