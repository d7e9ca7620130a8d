/*
 * A token request succeeds, fails with a Volley error, times out, or asks for MFA at the given
 * redirect URL.
 */
package com.okta.android.mobile.oktamobile.callbackinterface;

import com.android.volley.VolleyError;

/**
 * Result of requesting a token.
 */
public interface TokenCallback {

    void onTokenCreatedSuccessfully();

    void onTokenCreationFailed(VolleyError error);

    void onTokenCreationTimeout();

    void onMFARequiredForToken(String mfaRedirectUrl);
}
