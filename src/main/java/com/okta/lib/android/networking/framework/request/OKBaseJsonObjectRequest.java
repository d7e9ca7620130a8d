package com.okta.lib.android.networking.framework.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.okta.lib.android.networking.framework.token.Token;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base for authenticated Volley JSON object requests. It carries the caller's method and body,
 * builds its URL from the base plus getRelativeUrl, and seeds its headers with the token's entry.
 * It also turns an empty response body into an empty JSON object, so the listener still gets a
 * success.
 */
abstract public class OKBaseJsonObjectRequest extends JsonObjectRequest implements OKBaseRequestOperations {

    private final String TAG = OKBaseJsonObjectRequest.class.getSimpleName();

    private String baseUrl;
    /**
     * Protected, so subclasses can edit the headers directly as well as through addHeader.
     */
    protected Map header = new HashMap<String,String>();
    private JSONObject body;

    public OKBaseJsonObjectRequest (int method, String url,
                                    JSONObject requestBody,
                                    Response.Listener listener,
                                    Response.ErrorListener errorListener,
                                    Token authToken){
        // The URL passed to Volley is null; the overridden getUrl builds the real one.
        super(method, null, requestBody, listener, errorListener);
        baseUrl = url;
        body = requestBody;
        setAuthorizationHeader(authToken);
    }

    @Override
    public void addHeader(String key, String value) {
        this.header.put(key,value);
    }

    @Override
    public Map getHeaders(){
        return this.header;
    }

    @Override
    public Request.Priority getPriority() {
        // Fixed at NORMAL for every subclass, whatever the request.
        return Request.Priority.NORMAL;
    }

    @Override
    public String getUrl(){
        // A null base gives an empty string, not a null URL.
        return baseUrl == null ? "" : baseUrl.concat(getRelativeUrl());
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // An empty body is treated as an empty JSON object
        if (response.data == null || response.data.length < 1) {
            Log.d(TAG, "response data was null. status code = " + response.statusCode);
            Log.d(TAG, "response headers: " + response.headers.toString());
            // A body-less reply, such as a 204, reaches the listener as an empty JSONObject with
            // cache metadata parsed from the headers, instead of going through the superclass's
            // JSON parsing.
            return Response.success(new JSONObject(), HttpHeaderParser.parseCacheHeaders(response));
        }
        // Non-empty bodies go through the superclass's JSON parsing.
        return super.parseNetworkResponse(response);
    }

    public void setAuthorizationHeader(Token token) {
        if (token != null)
            this.header.putAll(AuthHeaderGenerator.getHeaders(token));
        else
            Log.w(TAG, "Token was null");
    }
}
