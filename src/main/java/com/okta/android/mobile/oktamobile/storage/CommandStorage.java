package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Stores state related to MDM commands.
 */
public class CommandStorage {

    private static final String TAG = CommandStorage.class.getSimpleName();

    private final CommonPreferences commonPreferences;

    @Inject
    public CommandStorage(@Named("mdm_storage") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    /**
     * Clears the flag that the "Not Now" MDM Command is pending execution.
     */
    public void clearNotNowPending() {
        Log.d(TAG, "Setting not now pending to false");
        // The key is removed rather than set to false, so isNotNowPending falls back to its
        // default.
        commonPreferences.removeKey("commandStorage.notNowPending");
    }

    /**
     * @return True if the "Not Now" MDM Command is pending execution.
     */
    public boolean isNotNowPending() {
        // A missing key reads as false. This class itself never sets the flag to true.
        return commonPreferences.getBoolean("commandStorage.notNowPending", false);
    }
}
