package com.okta.android.mobile.oktamobile.client.session;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;

import org.json.JSONObject;

/**
 * SessionLoginRequest - Request used to login and get session token.
 */
public class SessionLoginRequest extends OKBaseJsonObjectRequest {

    /**
     * Login request, this includes the request body and request headers
     *
     * @param url             url
     * @param body            body
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener   a listener to be notified when the client finds an error while issuing
     *                        this request
     */
    public SessionLoginRequest(String url, JSONObject body, String fingerprint,
            Response.Listener responseListener,
            Response.ErrorListener errorListener) {
        super(httpMethod, url, body, responseListener, errorListener, null);

        // TextUtils.isEmpty treats null as empty, so a null or "" fingerprint sends no header at
        // all.
        if (!TextUtils.isEmpty(fingerprint)) {
            header.put("X-Device-Fingerprint", fingerprint);
        }
        // This uses a 35000 ms timeout with 0 retries, so the credentials are posted once. A
        // timeout goes straight to the error listener instead of being resent.
        setRetryPolicy(new DefaultRetryPolicy(35000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    // Http POST
    protected static int httpMethod = Request.Method.POST;

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public String getRelativeUrl() {
        return "/api/v1/sessions";
    }
}
