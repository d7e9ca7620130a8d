/*
 * Creating a session ends in success, a Volley error, or a separately reported timeout.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;

/**
 * Result of creating a session.
 */
public interface SessionCreateCallback {

    void onSessionCreatedSuccessfully();

    void onSessionCreationFailed(VolleyError error);

    void onSessionCreationTimeout();
}
