/*
 * GET request for the device's next pending command at the fixed path /api/internal/mim/command,
 * authorized by the MIM token given at construction.
 */
package com.okta.android.mobile.oktamobile.client.command;

import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.MimToken;

import org.json.JSONObject;

public class GetCommandRequest extends OKBaseJsonObjectRequest {
    protected static int httpMethod = Request.Method.GET;

    public GetCommandRequest(String baseUrl, JSONObject body, Response.Listener listener,
                             Response.ErrorListener errorListener, MimToken mimToken) {
        // fetchCommand passes a null body, since this GET sends no payload and the command id is
        // not part of the path.
        super(httpMethod, baseUrl, body, listener, errorListener, mimToken);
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
        return "/api/internal/mim/command";
    }
}
