package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;

/**
 * Result of signing in with a PIN.
 */
public interface PinCallback {

    void onSuccess();

    void onMFARequested(String mfaRedirectUrl);

    void onMFAError();

    void onSignOutRequested(VolleyError error);

    void onTimeout();
}
