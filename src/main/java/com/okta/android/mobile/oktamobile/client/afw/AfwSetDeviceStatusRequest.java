package com.okta.android.mobile.oktamobile.client.afw;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.MimToken;

import org.json.JSONObject;

/**
 * PUT request that reports whether a device is compliant. The JSON payload is sent to a path
 * identified by the enrollment id.
 */
public class AfwSetDeviceStatusRequest extends OKBaseJsonObjectRequest {
    /**
     * getMethod returns this same value, so the method sent always matches the one given to the
     * base constructor.
     */
    protected static int httpMethod = Request.Method.PUT;
    private String enrollmentId;

    /**
     * Constructor for API request to Okta server to set device status to server
     *
     * @param baseURL      server's base Url
     * @param body         Json object to pass in
     * @param listener     Volley Listener, the listener should handle only the "success" path.
     *                     In the event of an error, the errorListener will get called instead.
     * @param errorListener Volley ErrorListeners to handle error response
     * @param token        MIM token
     * @param enrollmentId enrollment id to identify the user to the server.
     */
    public AfwSetDeviceStatusRequest(String baseURL,
                                     JSONObject body,
                                     Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener,
                                     MimToken token,
                                     String enrollmentId) {
        super(httpMethod, baseURL, body, listener, errorListener, token);
        this.enrollmentId = enrollmentId;
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getRelativeUrl() {
        // For example, enrollment id "abc" gives /api/internal/v1/afw/postenrollment/abc. A null
        // id gives the segment "null".
        return String.format("/api/internal/v1/afw/postenrollment/%s", enrollmentId);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // An empty body is answered with an empty json object so that the success
        // listener is still called.
        if (response.data.length == 0) {
            // The null cache entry keeps this empty result out of Volley's cache.
            return Response.success(new JSONObject(), null);
        }
        // Non-empty bodies go through the base parser unchanged.
        return super.parseNetworkResponse(response);
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }
}
