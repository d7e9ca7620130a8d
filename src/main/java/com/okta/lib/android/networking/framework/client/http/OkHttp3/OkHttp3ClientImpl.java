/*
 * Adapts OktaHttpRequest objects onto OkHttp. Each call derives a per-request OkHttpClient from
 * the shared base client, using the request's timeouts and redirect flags and, when set, the SSL
 * settings. It then builds an OkHttp Request with a JSON body and headers, and either runs it on
 * the calling thread (call) or queues it with a callback (enqueue). Either way the response is
 * copied into an OktaHttpResponse holding the header multimap, body text and status code. The
 * public get, post and put methods only pick the verb, and the constructor sets all fields once.
 */
package com.okta.lib.android.networking.framework.client.http.OkHttp3;

import android.text.TextUtils;

import com.okta.lib.android.networking.framework.client.http.OktaHttpCallback;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpRequest;
import com.okta.lib.android.networking.framework.client.http.OktaHttpResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp3ClientImpl implements OktaHttpClient {

    /**
     * Every body this class builds uses this media type, including the empty body made when the
     * request has none.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;

    private SSLSocketFactory sslSocketFactory;

    private X509TrustManager trustManager;

    /**
     * A null client falls back to a default OkHttpClient, so buildClient always has a base to
     * derive from.
     */
    public OkHttp3ClientImpl(SSLSocketFactory sslSockFactory, X509TrustManager trustManager, OkHttpClient client){
        this.client = client != null ?
                client
                : new OkHttpClient();
        this.sslSocketFactory = sslSockFactory;
        this.trustManager = trustManager;
    }

    /**
     * Build an OkHttp client from {@link #client}, applying the request's
     * timeouts and redirect settings, plus the SSL socket factory when both
     * it and the trust manager were given.
     */
    private OkHttpClient buildClient(OktaHttpRequest oktaHttpRequest) {
        // newBuilder keeps the base client's other settings. The one timeout value applies
        // separately to connect, write and read, so the request's default of 10000 milliseconds
        // allows up to 10 s for each phase.
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(oktaHttpRequest.getTimeoutPeriod(), oktaHttpRequest.getTimeoutUnit())
                .writeTimeout(oktaHttpRequest.getTimeoutPeriod(), oktaHttpRequest.getTimeoutUnit())
                .readTimeout(oktaHttpRequest.getTimeoutPeriod(), oktaHttpRequest.getTimeoutUnit())
                .followRedirects(oktaHttpRequest.isFollowRedirects())
                .followSslRedirects(oktaHttpRequest.isFollowSslRedirects());

        if(sslSocketFactory != null && trustManager != null)
            builder.sslSocketFactory(sslSocketFactory, trustManager);

        return builder.build();
    }

    private Request buildRequest(Method method, OktaHttpRequest oktaHttpRequest) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(oktaHttpRequest.getUrl());

        // The body is built for every verb, even GET, which ignores it; a null body becomes an
        // empty string.
        RequestBody body = RequestBody.create(JSON, oktaHttpRequest.getBody() != null
                ? oktaHttpRequest.getBody()
                : "");

        switch (method){
            case PUT:{
                requestBuilder.put(body);
                break;
            }
            case GET:{
                requestBuilder.get();
                break;
            }
            case POST:{
                requestBuilder.post(body);
                break;
            }
            case DELETE:{
                // A null or empty body sends a DELETE without a body; any other text is sent as
                // the DELETE body.
                if (TextUtils.isEmpty(oktaHttpRequest.getBody())){
                    requestBuilder.delete();
                }else{
                    requestBuilder.delete(body);
                }
                break;
            }
        }

        // The header values are cast below, so each must be a List of strings (a Cookie value may
        // be any Iterable), as the list methods of AuthHeaderGenerator produce.
        Map headers = oktaHttpRequest.getHeaders();

        if (headers != null && !headers.isEmpty()) {
            Set<Map.Entry<String, Object>> headerSet = headers.entrySet();
            for (Map.Entry<String, Object> entry : headerSet) {
                String headerKey = entry.getKey();

                // If there are multiple values for a single header, they should be added
                // to the builder separately. However, there are some known use cases
                // (e.g. cookies) where they should be joined.
                if (headerKey.equals("Cookie")) {
                    // All cookie values are joined into one header, e.g. ["a=1","b=2"] becomes
                    // "a=1;b=2". The key must match "Cookie" exactly, including case.
                    String cookieList = TextUtils.join(";", (Iterable)entry.getValue());
                    requestBuilder.addHeader(headerKey, cookieList);
                } else {
                    List<String> headerValues = (List<String>) entry.getValue();
                    // If there are multiple values for this header key, they should
                    // be added as additional headers, each with the same key.
                    for (String value : headerValues) {
                        // addHeader appends rather than replaces, so each value becomes its own
                        // header line under the same key.
                        requestBuilder.addHeader(headerKey, value);
                    }
                }

            }
        }

        return requestBuilder.build();
    }

    // IOExceptions from the call propagate to the caller unchanged
    @SneakyThrows
    private OktaHttpResponse call(Method method, OktaHttpRequest oktaHttpRequest){
        Call call = buildClient(oktaHttpRequest)
                .newCall(buildRequest(method, oktaHttpRequest));
        // execute blocks the calling thread until the response arrives.
        Response response = call.execute();
        // Status codes are not checked, so a 404 comes back as an OktaHttpResponse with code 404.
        // string() reads the whole body into memory.
        return  new OktaHttpResponse(response.headers().toMultimap(),
                response.body().string(), response.code());
    }

    private void enqueue(Method method,
                         final OktaHttpRequest oktaHttpRequest,
                         final OktaHttpCallback callback){
        // The callback runs on OkHttp's dispatcher thread, not on the thread that called enqueue.
        buildClient(oktaHttpRequest)
                .newCall(buildRequest(method, oktaHttpRequest))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Map<String, List<String>> headers = response.headers().toMultimap();
                        OktaHttpResponse oktaHttpResponse;
                        try {
                            // Reading the body can still fail after the headers have arrived. That
                            // failure is sent to onFailure, so the callback gets only one of its
                            // two methods.
                            oktaHttpResponse = new OktaHttpResponse(headers, response.body().string(), response.code());
                        } catch (IOException e) {
                            callback.onFailure(e);
                            return;
                        }
                        // onSuccess sits outside the try, so an exception thrown by the callback
                        // itself never also triggers onFailure.
                        callback.onSuccess(oktaHttpResponse);
                    }
                });
    }

    /**
     * Synchronous GET; it blocks until the full body has been read.
     */
    @Override
    public OktaHttpResponse get(OktaHttpRequest request) {
        return call(Method.GET, request);
    }
    /**
     * Asynchronous GET; it returns at once, and the result reaches the callback.
     */
    @Override
    public void get(OktaHttpRequest request, OktaHttpCallback callback){
        enqueue(Method.GET, request, callback);
    }

    @Override
    public OktaHttpResponse post(OktaHttpRequest request) {
        return call(Method.POST, request);
    }

    @Override
    public OktaHttpResponse put(OktaHttpRequest request) {
        return call(Method.PUT, request);
    }
}
