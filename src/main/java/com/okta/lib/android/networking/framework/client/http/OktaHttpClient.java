package com.okta.lib.android.networking.framework.client.http;

public interface OktaHttpClient {

    OktaHttpResponse post(OktaHttpRequest request);
    OktaHttpResponse put(OktaHttpRequest request);
    OktaHttpResponse get(OktaHttpRequest request);
    /**
     * Asynchronous variant: it returns at once and reports the outcome through the callback.
     */
    void get(OktaHttpRequest request, OktaHttpCallback callback);

    //HTTP verb
    enum Method {
        GET,
        PUT,
        POST,
        DELETE
    }
}
