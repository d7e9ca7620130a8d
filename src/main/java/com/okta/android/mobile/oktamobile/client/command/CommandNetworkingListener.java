package com.okta.android.mobile.oktamobile.client.command;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.command.handler.Command;

import org.json.JSONObject;

/**
 * Result of reporting a command's outcome (ack, not now or error) to the server.
 */
public interface CommandNetworkingListener {

    /**
     * The kind of report that was sent.
     */
    enum ResponseType {
        ACK,
        NOT_NOW,
        ERROR_ACK
    }

    void onSuccess(ResponseType responseType, Command command, JSONObject data);

    void onNetworkFailure(ResponseType responseType, Command command, VolleyError e);

    void onException(ResponseType responseType, Command command, Exception e);
}
