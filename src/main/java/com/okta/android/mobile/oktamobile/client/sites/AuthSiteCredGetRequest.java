/*
 * Describes one GET request for a credential URI. The base URL, body, listeners and session token
 * go to OKBaseJsonObjectRequest, while the overrides supply the method, app name, priority and a
 * relative path taken from credURI.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.SessionToken;

import org.json.JSONObject;

public class AuthSiteCredGetRequest extends OKBaseJsonObjectRequest {
    
    /**
     * Shared by every instance; the super call and getMethod both read this single value.
     */
    protected static int httpMethod = Request.Method.GET;
    
    private String credURI;
    
    public AuthSiteCredGetRequest(String baseURL,
            String credURI,
            JSONObject postBody,
            Response.Listener listener,
            Response.ErrorListener errorListener,
            SessionToken sessionToken) {
        super(
                httpMethod,
                baseURL,
                postBody,
                listener,
                errorListener,
                sessionToken);
        
        this.credURI = credURI;
    }
    
    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    /**
     * IMMEDIATE is Volley's highest priority, so this request leaves the queue ahead of NORMAL
     * ones such as SitesGetRequest.
     */
    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }
    
    /**
     * Returns the constructor's credURI unchanged; no prefix or encoding is added here.
     */
    @Override
    public String getRelativeUrl() {
        return credURI;
    }
}
