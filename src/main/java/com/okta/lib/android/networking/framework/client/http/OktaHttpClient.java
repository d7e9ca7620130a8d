/*
 * Client contract with blocking POST, PUT and GET, a callback-based GET, and the verbs that
 * implementations switch on.
 */
package com.okta.lib.android.networking.framework.client.http;

import java.io.IOException;

public interface OktaHttpClient {

    OktaHttpResponse post(OktaHttpRequest request) throws IOException;
    OktaHttpResponse put(OktaHttpRequest request) throws IOException;
    OktaHttpResponse get(OktaHttpRequest request) throws IOException;
    void get(OktaHttpRequest request, OktaHttpCallback callback);

    //HTTP verb
    enum Method {
        GET,
        PUT,
        POST,
        DELETE
    }
}
