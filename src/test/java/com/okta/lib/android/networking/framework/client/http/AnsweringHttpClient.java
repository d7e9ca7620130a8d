/*
 * Test double for the HTTP client interface. Its asynchronous get stores the request in
 * lastRequest and calls onSuccess with the single response built in the constructor, on the
 * caller's thread. Each synchronous method throws UnsupportedOperationException, so a test fails
 * at once if the code under test takes that path.
 */
package com.okta.lib.android.networking.framework.client.http;

/**
 * Test double: answers every asynchronous GET at once with a fixed response and keeps the request.
 */
public class AnsweringHttpClient implements OktaHttpClient {

    private final OktaHttpResponse answer;
    public OktaHttpRequest lastRequest;

    public AnsweringHttpClient(int code, String body) {
        answer = new OktaHttpResponse(null, body, code);
    }

    @Override
    public OktaHttpResponse post(OktaHttpRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OktaHttpResponse put(OktaHttpRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public OktaHttpResponse get(OktaHttpRequest request) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void get(OktaHttpRequest request, OktaHttpCallback callback) {
        lastRequest = request;
        // onSuccess is called for any status code, including 503; the caller must tell failure
        // from the code, which FeatureClientTest relies on.
        callback.onSuccess(answer);
    }
}
