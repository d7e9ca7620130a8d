package com.okta.lib.android.networking.framework.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.okta.lib.android.networking.framework.token.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for authenticated Volley JSON array requests. The URL comes from the base plus
 * getRelativeUrl at each getUrl call, and headers are kept in a map seeded with the token's entry.
 */
abstract public class OKBaseJsonArrayRequest extends JsonArrayRequest implements OKBaseRequestOperations {

    private final String TAG = OKBaseJsonArrayRequest.class.getSimpleName();

    private String baseUrl;
    private Map header = new HashMap<String, String>();

    public OKBaseJsonArrayRequest (String url, Response.Listener listener, Response.ErrorListener errorListener, Token authToken){
        // Volley receives a null URL; getUrl supplies the real one.
        super(null, listener, errorListener);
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
        return baseUrl == null ? "" : baseUrl.concat(getRelativeUrl());
    }

    public void setAuthorizationHeader(Token token) {
        // With a null token the request carries no authorization header, and only a warning is
        // logged.
        if (token != null)
            this.header.putAll(AuthHeaderGenerator.getHeaders(token));
        else
            Log.w(TAG, "Provided token was null");
    }
}
