/*
 * Sends a POST with a JSON body to the enroll endpoint, authenticated with an ApiToken that is
 * passed to the base request. It is given immediate priority. An empty response body is treated as
 * success and yields an empty JSONObject.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

public class MIMEnrollmentRequest extends OKBaseJsonObjectRequest {

    /**
     * The same static value goes to the super constructor and is returned by getMethod(), so the
     * two always agree for requests built after any change to it.
     */
    protected static int httpMethod = Request.Method.POST;

    public MIMEnrollmentRequest(String url, JSONObject requestBody,
                                Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener,
                                ApiToken token) {
        super(httpMethod, url, requestBody, listener, errorListener, token);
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
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    @Override
    public String getRelativeUrl() {
        // A path with no parameters. Joining it with the url given to the constructor is left to
        // OKBaseJsonObjectRequest.
        return "/api/internal/mim/enroll";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Some successful responses carry no body, and the base parser is skipped for them. The
        // listener gets an empty JSONObject, and passing null as the cache entry means nothing is
        // cached.
        if (response.data.length == 0) {
            return Response.success(new JSONObject(), null);
        }

        return super.parseNetworkResponse(response);
    }
}
