package com.okta.mobile.android.devicetrust.clipboard.data;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * The server's request for the user's consent ("appConsent" in the decrypted clipboard data).
 * Its presence alone makes the app ask the user.
 */
public class AppConsentData extends BaseGsonMapping {
}
