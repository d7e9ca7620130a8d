/*
 * PUT request that sends a command status update, authorized by the MIM token, to the URL for one
 * command through the OKBaseJsonObjectRequest base. It accepts an empty reply body as success.
 */
package com.okta.android.mobile.oktamobile.client.command;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.token.MimToken;

import org.json.JSONObject;

public class CommandUpdateRequest extends OKBaseJsonObjectRequest {
    /**
     * Passed to the base constructor and returned by getMethod, so this one static value sets the
     * HTTP verb for every instance.
     */
    protected static int httpMethod = Request.Method.PUT;

    private String commandId;

    public CommandUpdateRequest(String baseUrl, JSONObject body, Response.Listener listener,
                                Response.ErrorListener errorListener, MimToken mimToken, String commandId) {
        super(httpMethod, baseUrl, body, listener, errorListener, mimToken);
        this.commandId = commandId;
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
        // commandId is inserted as given: an id of abc gives /api/internal/mim/command/abc.
        return String.format("/api/internal/mim/command/%s", commandId);
    }

    /**
     * Returns an empty JSONObject if the response body is empty.
     * @param response network response from the server
     * @return parsed response
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // An empty reply becomes an empty JSONObject, which CommandClient's success handlers cast
        // and pass on. The null cache entry keeps Volley from caching it.
        if(response.data.length == 0) {
            return Response.success(new JSONObject(), null);
        }
        return super.parseNetworkResponse(response);
    }
}
