/*
 * Volley string request that sends DELETE to /api/v1/tokens under the base URL at NORMAL priority,
 * authenticated with the ApiToken given at construction.
 */
package com.okta.android.mobile.oktamobile.client.token;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseStringRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

public class TokenDeleteRequest extends OKBaseStringRequest {

    /**
     * Static and non-final, so it is shared by every instance. getMethod returns it, which keeps
     * the reported method equal to the one passed to super.
     */
    protected static int httpMethod = Request.Method.DELETE;

    public TokenDeleteRequest(String baseUrl, Response.Listener listener,
                              Response.ErrorListener errorListener, ApiToken token) {
        super(httpMethod, baseUrl, listener, errorListener, token);
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }

    @Override
    public String getRelativeUrl() {
        return "/api/v1/tokens";
    }
}
