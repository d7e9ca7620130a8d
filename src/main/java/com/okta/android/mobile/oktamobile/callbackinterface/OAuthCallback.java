package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Tells that MFA is needed to get a token.
 */
public interface OAuthCallback {

    void onMFARequiredForToken(String mfaRedirectUrl);
}
