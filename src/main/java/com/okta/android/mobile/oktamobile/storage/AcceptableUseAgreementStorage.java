/*
 * Reads and writes one string in the shared app preferences through SimplePreferenceStorage; this
 * subclass only chooses the key.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Keeps the acceptable use agreement text the server sent with the enrollment permissions.
 */
public class AcceptableUseAgreementStorage extends SimplePreferenceStorage {

    private static final String KEY_ACCEPTABLE_USE_AGREEMENT = "acceptable_use_agreement";

    @Inject
    public AcceptableUseAgreementStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        super(commonPreferences);
    }

    /**
     * The superclass works with whatever key this returns, so changing it leaves text saved under
     * the old key unread.
     */
    @Override
    public String getKey() {
        return KEY_ACCEPTABLE_USE_AGREEMENT;
    }
}
