/*
 * Reads and writes a device's enrollment state through two injected stores. The enrolled flag
 * lives in shared preferences under the "deviceEnrolled" key as the text "true" or "false". The
 * enrollment id and enrollment data go through EnrollmentStorage.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Named;

public class MIMEnrollmentInfo {
    private static final String TAG = MIMEnrollmentInfo.class.getSimpleName();

    private final CommonPreferences commonPreferences;
    private final EnrollmentStorage enrollmentStorage;

    @Inject
    public MIMEnrollmentInfo(@Named("OktaMobile_SharedPreferences")
                                     CommonPreferences pref, EnrollmentStorage storage) {
        commonPreferences = pref;
        enrollmentStorage = storage;
    }

    /**
     * Delegates to EnrollmentStorage.
     */
    public String getId() {
        return enrollmentStorage.getEnrollmentId();
    }

    public boolean isDeviceEnrolled() {
        // The flag is stored as a string, not a boolean, so it is compared as text.
        String deviceEnrolled = commonPreferences.getString("deviceEnrolled");
        Log.d(TAG, "Stored enrollment state: " + deviceEnrolled);
        // A missing key gives false. Any stored text other than "true", ignoring case, also gives
        // false, so "TRUE" counts as enrolled and "yes" does not.
        if (deviceEnrolled != null) {
            return deviceEnrolled.equalsIgnoreCase("true");
        }
        return false;
    }

    public void setDeviceEnrolled(boolean isDeviceEnrolled) {
        // Writes the exact strings that isDeviceEnrolled compares against.
        commonPreferences.set("deviceEnrolled", isDeviceEnrolled ? "true" : "false");
    }

    public void setEnrollmentData(String enrollmentData) {
        enrollmentStorage.set(enrollmentData);
    }
}
