/*
 * Describes the GET for a fixed sites path. The base URL, body, listeners and token go to
 * OKBaseJsonObjectRequest, and the overrides supply the method, app name, NORMAL priority and the
 * relative path.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.SessionToken;

import org.json.JSONObject;

public class SitesGetRequest extends OKBaseJsonObjectRequest{
    
    /**
     * Shared by every instance; the super call and getMethod both read this single value.
     */
    protected static int httpMethod = Request.Method.GET;
    
    public SitesGetRequest(String baseURL,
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
     * NORMAL lets IMMEDIATE requests such as AuthSiteCredGetRequest leave the queue first.
     */
    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }
    
    /**
     * The path is constant; only the base URL passed to the constructor varies between instances.
     */
    @Override
    public String getRelativeUrl() {
        return "/api/plugin/1/sites";
    }
}
