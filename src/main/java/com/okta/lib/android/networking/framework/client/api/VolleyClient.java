package com.okta.lib.android.networking.framework.client.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Queue that Volley requests are sent through.
 */
public interface VolleyClient {

    void add(Request request);

    RequestQueue getQueue();
}
