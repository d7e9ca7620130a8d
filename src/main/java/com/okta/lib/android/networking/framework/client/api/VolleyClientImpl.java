package com.okta.lib.android.networking.framework.client.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import javax.inject.Inject;

/**
 * One Volley queue for the whole app, made on first use from the application context, as each
 * injection builds a new client.
 */
public class VolleyClientImpl implements VolleyClient {

    private static RequestQueue queue;

    private final Context context;

    @Inject
    public VolleyClientImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void add(Request request) {
        getQueue().add(request);
    }

    @Override
    public RequestQueue getQueue() {
        synchronized (VolleyClientImpl.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
            return queue;
        }
    }
}
