/*
 * Sends a PUT with the caller's JSON body to the v2 enrollment status path with an API token,
 * using the shared JSON request base class. Even though the class name says "Get", the method is
 * PUT. An empty response body becomes an empty JSON object, so the listener gets {} and not an
 * error from the base parser.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

public class GetEnrollmentInfoRequest extends OKBaseJsonObjectRequest {

/**
 * Requires a JSON object which can be passed in the body of the request.
 */

    protected static int httpMethod = Request.Method.PUT;

    /**
     * The body comes from the caller; this class adds nothing to it.
     */
    public GetEnrollmentInfoRequest(String oktaBaseUrl, JSONObject jsonObject,
                                    Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener, ApiToken token) {
        super(httpMethod, oktaBaseUrl, jsonObject, listener, errorListener,
                token);
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getRelativeUrl() {
       // The path ends in v2; the V3 request sends to the matching v3 path with a session token.
       return "/api/internal/v2/mim/enrollmentStatus";
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // With zero bytes, the response is a success holding {} and no cache entry. Any other
        // length goes to the base parser, which decides how to handle bad JSON.
        if(response.data.length == 0) {
            return Response.success(new JSONObject(), null);
        } else {
            return super.parseNetworkResponse(response);
        }
    }
}
