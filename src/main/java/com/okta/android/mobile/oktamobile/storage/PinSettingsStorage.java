/*
 * Stores three PIN settings in preferences, one key each: whether the PIN is simple, its length
 * and its timeout. Each read passes a default to the preferences store: true, 4 and 600. Each
 * setter writes one key, and clear removes all three.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class PinSettingsStorage {

    private static final String KEY_IS_PIN_SIMPLE = "isStoredPinSimple";
    private static final String KEY_PIN_LENGTH = "storedPinLength";
    /**
     * The timeout is saved under "pinTimeOut" even though the constant is named for age. Values
     * already stored depend on this string, so changing it would leave them unread.
     */
    private static final String KEY_PIN_AGE = "pinTimeOut";

    private static final boolean DEFAULT_IS_PIN_SIMPLE = true;
    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final int DEFAULT_PIN_TIMEOUT = 600;

    private final CommonPreferences commonPreferences;

    @Inject
    public PinSettingsStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    /**
     * After this, reads go back to the defaults passed to getInt and getBoolean.
     */
    public void clear() {
        commonPreferences.removeKey(KEY_IS_PIN_SIMPLE);
        commonPreferences.removeKey(KEY_PIN_LENGTH);
        commonPreferences.removeKey(KEY_PIN_AGE);
    }

    public int getPinTimeout() {
        return commonPreferences.getInt(KEY_PIN_AGE, DEFAULT_PIN_TIMEOUT);
    }

    public int getStoredPinLength() {
        return commonPreferences.getInt(KEY_PIN_LENGTH, DEFAULT_PIN_LENGTH);
    }

    public boolean isStoredPinSimple() {
        return commonPreferences.getBoolean(KEY_IS_PIN_SIMPLE, DEFAULT_IS_PIN_SIMPLE);
    }

    public void setIsStoredPinSimple(boolean isStoredPinSimple) {
        commonPreferences.set(KEY_IS_PIN_SIMPLE, isStoredPinSimple);
    }

    public void setPinTimeout(int pinTimeout) {
        commonPreferences.set(KEY_PIN_AGE, pinTimeout);
    }

    public void setStoredPinLength(int storedPinLength) {
        commonPreferences.set(KEY_PIN_LENGTH, storedPinLength);
    }

}
