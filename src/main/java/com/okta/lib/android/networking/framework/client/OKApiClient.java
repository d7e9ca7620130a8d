/*
 * Sends the library's Volley-based requests. Each enqueueRequest overload takes one of the four
 * base request types, stamps it with the user agent through UserAgentManager and then adds it to
 * the VolleyClient queue. Separate overloads exist because each request type is a distinct class
 * that both calls must accept.
 */
package com.okta.lib.android.networking.framework.client;

import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.framework.request.OKBaseImageRequest;
import com.okta.lib.android.networking.framework.request.OKBaseJsonArrayRequest;
import com.okta.lib.android.networking.framework.request.OKBaseJsonObjectRequest;
import com.okta.lib.android.networking.framework.request.OKBaseStringRequest;
import com.okta.lib.android.networking.utility.UserAgentManager;

import javax.inject.Inject;

public class OKApiClient {
    private final VolleyClient client;
    private final UserAgentManager userAgentManager;

    @Inject
    public OKApiClient(VolleyClient client, UserAgentManager userAgentManager) {
        this.client = client;
        this.userAgentManager = userAgentManager;
    }

    /**
     * The user agent is added before the request is queued so it is present whenever the queue
     * sends it. Swapping the two calls could let a request that is dispatched right away go out
     * without it.
     */
    public void enqueueRequest(OKBaseImageRequest request) {
        userAgentManager.addOktaUserAgent(request);
        client.add(request);
    }

    public void enqueueRequest(OKBaseJsonArrayRequest request) {
        userAgentManager.addOktaUserAgent(request);
        client.add(request);
    }

    public void enqueueRequest(OKBaseJsonObjectRequest request) {
        userAgentManager.addOktaUserAgent(request);
        client.add(request);
    }

    public void enqueueRequest(OKBaseStringRequest request) {
        userAgentManager.addOktaUserAgent(request);
        client.add(request);
    }
}
