/*
 * Receives the fetched device fingerprint string, or the Volley error that ended the request.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;

/**
 * Result of fetching the device fingerprint.
 */
public interface DeviceFingerprintCallback {

    void onDeviceFingerprintGetSuccessfully(String deviceFingerprint);

    void onDeviceFingerprintGetFailed(VolleyError volleyError);
}
