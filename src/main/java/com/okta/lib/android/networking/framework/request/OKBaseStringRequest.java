package com.okta.lib.android.networking.framework.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.okta.lib.android.networking.framework.token.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for authenticated Volley string requests. Unlike its siblings it also gives the URL to the
 * superclass, but getUrl still returns the base plus getRelativeUrl.
 */
abstract public class OKBaseStringRequest extends StringRequest implements OKBaseRequestOperations {

    private final String TAG = OKBaseStringRequest.class.getSimpleName();

    private String baseUrl;
    private Map header = new HashMap<String,String>();

    public OKBaseStringRequest (int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Token authToken) {
        // The URL reaches StringRequest too, yet the getUrl override below ignores it.
        super(method, url, listener, errorListener);
        baseUrl = url;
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
    public String getUrl(){
        // A null base gives an empty string; otherwise the relative path is appended to the base.
        return baseUrl == null ? "" : baseUrl.concat(getRelativeUrl());
    }

    public void setAuthorizationHeader(Token token) {
        // With a null token no authorization header is added and a warning is logged; otherwise
        // the token's entry replaces any value already stored under that key.
        if (token != null)
            this.header.putAll(AuthHeaderGenerator.getHeaders(token));
        else
            Log.w(TAG, "Token was null");
    }
}
