package com.okta.lib.android.networking.framework.request;

/**
 * What the Volley request classes share: the address part after the base URL, the app name for
 * the user agent, and extra headers.
 */
public interface OKBaseRequestOperations {

    void addHeader(String key, String value);

    String getAppName();

    String getRelativeUrl();
}
