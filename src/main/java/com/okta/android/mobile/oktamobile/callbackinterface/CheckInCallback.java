package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;

/**
 * Result of a command check-in with the server.
 */
public interface CheckInCallback {

    void onCheckInDone();

    void onCheckInFailed(VolleyError error);
}
