package com.okta.android.mobile.oktamobile.client.session;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.json.JSONObject;

/**
 * SessionRefreshRequest - Used to refresh a session.
 */
public class SessionRefreshRequest extends OKBaseJsonObjectRequest {

    /**
     * This is set from the session token's string form supplied by
     * SessionClientImpl.refreshSession.
     */
    private String sessionId;

    /**
     * Refresh Session request
     *
     * @param url            url
     * @param body           body
     * @param responseListener a listener to be notified when the client receives a response
     * @param errorListener   a listener to be notified when the client finds an error while issuing
     *                        this request
     * @param sessionId      session id
     */
    public SessionRefreshRequest(String url, JSONObject body, Response.Listener responseListener,
            Response.ErrorListener errorListener, final ApiToken apiToken, final String sessionId) {
        // The API token goes to the base request, while sessionId is kept only on this subclass.
        super(httpMethod, url, body, responseListener, errorListener, apiToken);
        this.sessionId = sessionId;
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
        // This is empty, so the target rests on the url the caller passes, which is the stored
        // refresh URL.
        return "";
    }
}
