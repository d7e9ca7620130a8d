package com.okta.lib.android.networking.framework.client.http;

import java.io.IOException;

/**
 * Outcome of an asynchronous call: any HTTP answer, error statuses included, goes to onSuccess;
 * only transport failures go to onFailure.
 */
public interface OktaHttpCallback {

    void onFailure(IOException exception);

    void onSuccess(OktaHttpResponse response);
}
