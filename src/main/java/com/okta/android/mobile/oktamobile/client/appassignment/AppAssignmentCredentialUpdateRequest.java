/*
 * PUT request that sends a JSON body to one app assignment, authenticated with an API token.
 */
package com.okta.android.mobile.oktamobile.client.appassignment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

public class AppAssignmentCredentialUpdateRequest extends OKBaseJsonObjectRequest {

    private String appAssignmentId;

    /**
     * Static and shared by every instance, and returned from getMethod().
     */
    protected static int httpMethod = Request.Method.PUT;

    public AppAssignmentCredentialUpdateRequest(String baseURL, JSONObject params,
                                                Response.Listener<JSONObject> listener,
                                                Response.ErrorListener errorListener, ApiToken authToken,
                                                String appAssignmentId) {

        // params is passed to the base class as the request body; AppAssignmentClient supplies the
        // username and password object.
        super(httpMethod, baseURL, params, listener, errorListener, authToken);
        this.appAssignmentId = appAssignmentId;
    }

    @Override
    public String getRelativeUrl() {
        // Same path as the GET for an assignment; only the method differs. For example, ID a1
        // gives /api/v1/appAssignments/a1.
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
