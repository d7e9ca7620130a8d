package com.okta.android.mobile.oktamobile.client.token;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;

import org.json.JSONObject;

/**
 * POST to the token endpoint that trades an authorization code for a token. The request carries no
 * auth token (null).
 */
public class OAuthTokenRequest extends OKBaseJsonObjectRequest {

    /**
     * Static and non-final. Reassigning it changes the method for every instance, including ones
     * already built, because getMethod reads it on each call.
     */
    protected static int httpMethod = Request.Method.POST;
    private String code;

    public OAuthTokenRequest(String baseUrl, JSONObject requestJSON, Response.Listener listener,
                             Response.ErrorListener errorListener, String code) {
        super(httpMethod, baseUrl, requestJSON, listener, errorListener, null);
        this.code = code;
    }

    /**
     * Provides an application name identifier for the request.
     *
     * @return the application name
     */
    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    /**
     * Overrides the getMethod with the getter defined to pass in
     * the proper httpMethod to the super so the correct http method is used.
     *
     * @return > an integer representing an httpMethod as defined by Volley's Request.Method
     */
    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public String getRelativeUrl() {
        // The code is inserted as given, with no URL encoding, so it must already be query-safe.
        return String.format("/oauth2/token?client_id=%s&grant_type=api_token&code=%s", "YOUR_CLIENT_ID", code);
    }
}
