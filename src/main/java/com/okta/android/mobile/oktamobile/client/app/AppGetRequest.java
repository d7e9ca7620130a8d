/*
 * GET request, sent with a session token and no body, that asks for the native Android apps listed
 * for one device instance.
 */
package com.okta.android.mobile.oktamobile.client.app;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.SessionToken;

import org.json.JSONObject;

public class AppGetRequest extends OKBaseJsonObjectRequest {

    /**
     * Static and shared by every instance; it is both handed to the base constructor and returned
     * from getMethod().
     */
    protected static int httpMethod = Request.Method.GET;

    private String oktaId;

    public AppGetRequest(String baseURL, String oktaId, JSONObject params, Response.Listener<JSONObject> listener,
                         Response.ErrorListener errorListener, SessionToken authToken) {
        super(httpMethod, baseURL, params, listener, errorListener, authToken);
        this.oktaId = oktaId;
    }

    @Override
    public String getRelativeUrl() {
        // The ID fills the path, so ID abc gives
        // /api/internal/v1/mobile/instances/abc/nativeApps?platform=ANDROID, and a null ID becomes
        // the text null.
        return String.format("/api/internal/v1/mobile/instances/%s/nativeApps?platform=ANDROID", oktaId);
    }

    @Override
    public int getMethod() {
        return httpMethod;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public String getAppName() {
        return "OktaMobile";
    }
}
