/*
 * Builds single-entry header maps from a token's header key and value string. getHeaders maps the
 * key to a plain String, the form the Volley request classes merge into their header maps. The
 * list variants wrap the value in a one-element List, the form OkHttp3ClientImpl.buildRequest
 * needs when it casts header values.
 */
package com.okta.lib.android.networking.framework.request;

import android.util.ArrayMap;

import com.google.common.collect.Lists;
import com.okta.lib.android.networking.framework.token.ApiToken;
import com.okta.lib.android.networking.framework.token.Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthHeaderGenerator {


    public static Map getFactorRegistrationHeadersList(ApiToken apiToken){
        Map headerMap = new ArrayMap<String,List<String>>();
        headerMap.put(apiToken.getHeaderKey(), Lists.newArrayList(apiToken.getFactorRegistrationString()));
        return headerMap;
    }

    public static Map getHeaders(Token token) {
        Map headerMap = new HashMap<String,String>();
        headerMap.put(token.getHeaderKey(), token.getValueString());
        return headerMap;
    }

    public static Map getTokenHeadersList(Token token){
        Map headerMap = new ArrayMap<String,List<String>>();
        headerMap.put(token.getHeaderKey(), Lists.newArrayList(token.getValueString()));
        return headerMap;
    }
}
