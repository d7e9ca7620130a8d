package com.okta.lib.android.networking.framework.request;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.okta.lib.android.networking.framework.token.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for authenticated Volley image requests. The superclass gets no URL; getUrl rebuilds it
 * each time from the base URL plus getRelativeUrl. Headers live in a map that starts with the
 * token's authorization entry and grows through addHeader.
 */
abstract public class OKBaseImageRequest extends ImageRequest implements OKBaseRequestOperations {

    private final String TAG = OKBaseImageRequest.class.getSimpleName();

    private String baseUrl;
    private Map header = new HashMap<String,String>();

    public OKBaseImageRequest(String url,
                              Response.Listener<Bitmap> listener,
                              int maxWidth,
                              int maxHeight,
                              ImageView.ScaleType scaleType,
                              Bitmap.Config decodeConfig,
                              Response.ErrorListener errorListener,
                              Token authToken){
        super(null, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
        baseUrl = url;
        setAuthorizationHeader(authToken);
    }

    @Override
    public void addHeader(String key, String value) {
        // The map is a HashMap, so adding an existing key replaces its value.
        this.header.put(key,value);
    }

    @Override
    public Map getHeaders(){
        return this.header;
    }

    @Override
    public String getUrl(){
        // A null base gives an empty string; otherwise a base ending in /v1 and a relative /users
        // give .../v1/users.
        return baseUrl == null ? "" : baseUrl.concat(getRelativeUrl());
    }

    public void setAuthorizationHeader(Token token) {
        // A null token only logs a warning, so the request goes out without an authorization
        // header; an existing entry under the token's key is overwritten.
        if (token != null)
            this.header.putAll(AuthHeaderGenerator.getHeaders(token));
        else
            Log.w(TAG, "Token was null");
    }
}
