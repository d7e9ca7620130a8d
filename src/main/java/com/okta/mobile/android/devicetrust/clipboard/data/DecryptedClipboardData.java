package com.okta.mobile.android.devicetrust.clipboard.data;

/**
 * The server's answer to a consent request made with encrypted clipboard data.
 */
public class DecryptedClipboardData extends BaseClipboardData {

    private AppConsentData appConsent;

    /**
     * Null when the server asks for no user consent.
     */
    public AppConsentData getAppConsent() {
        return appConsent;
    }
}
