/*
 * A session check ends in success, a Volley error, or a timeout reported apart from errors.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;

/**
 * Result of a session check.
 */
public interface SessionCheckCallback {

    void onCheckSessionSucceeded();

    void onCheckSessionFailed(VolleyError error);

    void onCheckSessionTimeout();
}
