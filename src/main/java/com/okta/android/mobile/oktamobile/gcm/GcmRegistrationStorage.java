package com.okta.android.mobile.oktamobile.gcm;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Keeps the push (FCM) registration token and whether the MDM server has been given it.
 */
public class GcmRegistrationStorage {

    private static final String KEY_REGISTRATION_ID = "gcm_registration_id";
    private static final String KEY_SERVER_UPDATED = "gcm_server_updated";

    private final CommonPreferences commonPreferences;

    @Inject
    public GcmRegistrationStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    public String getRegistrationId() {
        return commonPreferences.getString(KEY_REGISTRATION_ID);
    }

    /**
     * A token that differs from the stored one has not reached the server yet.
     */
    public void setRegistrationId(String registrationId) {
        if (!registrationId.equals(getRegistrationId())) {
            commonPreferences.set(KEY_REGISTRATION_ID, registrationId);
            setServerWasUpdated(false);
        }
    }

    public boolean wasServerUpdated() {
        return commonPreferences.getBoolean(KEY_SERVER_UPDATED, false);
    }

    public void setServerWasUpdated(boolean serverWasUpdated) {
        commonPreferences.set(KEY_SERVER_UPDATED, serverWasUpdated);
    }
}
