package com.okta.mobile.android.devicetrust.clipboard;

import com.okta.mobile.android.devicetrust.clipboard.data.AppConsentData;

import java.util.concurrent.Future;

/**
 * Interface to get the user's consent.
 */
public interface UserConsentListener {

    /**
     * API to prompt user for consent.
     */
    Future askForUserConsent(AppConsentData appConsentData);
}
