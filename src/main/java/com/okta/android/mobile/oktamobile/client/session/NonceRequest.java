package com.okta.android.mobile.oktamobile.client.session;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;

/**
 * Request for nonce
 */
public class NonceRequest extends OKBaseJsonObjectRequest {

    /**
     * NonceRequest
     *
     * @param url            url
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener  a listener to be notified when the client finds an error while issuing
     *                       this request
     */
    public NonceRequest(String url, Response.Listener responseListener,
                        Response.ErrorListener errorListener) {
        // There is no request body and no API token, so this call carries no credentials of its
        // own.
        super(httpMethod, url, null, responseListener, errorListener, null);
    }

    // Http POST
    protected static int httpMethod = Request.Method.POST;

    @Override
    public int getMethod() {
        // Returns the shared static field, so assigning httpMethod changes the method of every
        // NonceRequest.
        return httpMethod;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public String getRelativeUrl() {
        // This path is what identifies the nonce endpoint; the constructor only supplies the url.
        return "/api/v1/internal/device/nonce";
    }
}
