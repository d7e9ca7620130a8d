package com.okta.android.mobile.oktamobile.storage;

import android.text.TextUtils;
import android.util.Base64;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.common.utilities.Log;

import java.net.HttpCookie;
import java.security.SecureRandom;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Keeps a random device identifier under "device_identifier", created the first time it is asked
 * for.
 */
public class DeviceIdentifierStorage {

    public static final String TAG = DeviceIdentifierStorage.class.getSimpleName();

    private final CommonPreferences commonPreferences;

    @Inject
    public DeviceIdentifierStorage(@Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    private String generateDeviceIdentifier() {

        SecureRandom random = new SecureRandom();
        // 17 random bytes. URL-safe, unpadded Base64 turns them into 23 characters (136 bits at 6
        // bits per character).
        byte[] deviceIdentifierBytes = new byte[17];
        random.nextBytes(deviceIdentifierBytes);

        return Base64.encodeToString(deviceIdentifierBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * Clears any stored device identifiers.
     */
    public void clear(){
        // The next getDeviceIdentifier call then generates and stores a fresh value.
        commonPreferences.removeKey("device_identifier");
    }

    /**
     *
     * @return the current device identifier, or generates a new one
     *         and returns it.
     */
    public String getDeviceIdentifier() {
        String deviceIdentifier = commonPreferences.getString("device_identifier");

        // Both null and empty count as missing. The new value is saved, so later calls return the
        // same one.
        if (TextUtils.isEmpty(deviceIdentifier)) {
            Log.i(TAG, "No device identifier found, generating one now.");
            deviceIdentifier = generateDeviceIdentifier();
            this.setDeviceIdentifier(deviceIdentifier);
        }

        return deviceIdentifier;
    }

    /**
     * Gets the current device identifier as a HttpCookie value.
     *
     * The intended use of this function is to return a cookie that can be added
     * to the Cookie header for all requests e.g. "DT=AbCdEF12345"
     *
     * @return the current device identifier as a raw cookie value.
     */
    public String getDeviceIdentifierAsCookieValue() {
        return new HttpCookie("DT", getDeviceIdentifier()).toString();
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        commonPreferences.set("device_identifier", deviceIdentifier);
    }
}
