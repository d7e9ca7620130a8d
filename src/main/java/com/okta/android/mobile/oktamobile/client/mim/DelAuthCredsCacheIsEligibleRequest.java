/*
 * Eligibility check sent as a GET to a fixed internal path with an API token, built on the shared
 * JSON request base class. The app name, method and path are all constants.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

public class DelAuthCredsCacheIsEligibleRequest extends OKBaseJsonObjectRequest {

    /**
     * This field is static and not final; the constructor passes it to the base class and
     * getMethod returns it, so both must agree for the request to be sent as a GET.
     */
    protected static int httpMethod = Request.Method.GET;

    public DelAuthCredsCacheIsEligibleRequest(String okBaseUrl, JSONObject jsonObject,
                                    Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener, ApiToken token) {
        super(httpMethod, okBaseUrl, jsonObject, listener, errorListener,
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
        return "/api/internal/mim/easDelauth";
    }
}
