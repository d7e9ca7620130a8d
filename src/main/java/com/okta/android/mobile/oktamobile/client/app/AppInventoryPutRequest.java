/*
 * PUT request that sends a JSON body to a caller-chosen relative URL with a session token, and
 * accepts an empty response body as success.
 */
package com.okta.android.mobile.oktamobile.client.app;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.SessionToken;

import org.json.JSONObject;

public class AppInventoryPutRequest extends OKBaseJsonObjectRequest {

    /**
     * Static and shared by every instance; passed to the base constructor and returned from
     * getMethod().
     */
    protected static int httpMethod = Request.Method.PUT;

    private String relativeUrl;

    public AppInventoryPutRequest(String baseURL, String relativeUrl, JSONObject body,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener, SessionToken authToken) {
        super(httpMethod, baseURL, body, listener, errorListener, authToken);
        setRelativeUrl(relativeUrl);
    }

    /**
     * Public, so the target path can be replaced after construction; getRelativeUrl() returns
     * whatever was set last.
     */
    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    @Override
    public String getRelativeUrl() {
        return relativeUrl;
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // An empty body is treated as a successful empty JSON object
        if (response.data.length == 0) {
            // A null cache entry means Volley stores nothing for this response.
            return Response.success(new JSONObject(), null);
        }
        // A non-empty body goes through the base class's JSON parsing.
        return super.parseNetworkResponse(response);
    }
}
