/*
 * A sign in ends in success, a Volley error, a timeout, or a demand for MFA with a factor id.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;

/**
 * Result of a sign in.
 */
public interface LoginCallBack {

    void onLoginSucceeded();

    void onLoginFailed(VolleyError error);

    void onLoginTimeout();

    void onMFARequiredForLogin(String factorId);
}
