/*
 * Stores two flags in preferences: whether touch is on, and whether the user has been prompted.
 * clear removes only the touch-on flag, so the prompted flag is kept across it.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class TouchSettingStorage {

    private static final String KEY_IS_TOUCH_ON = "touch_setting_storage";
    private static final String KEY_IS_USER_PROMPTED = "touch_sensor_user_prompted";

    private final CommonPreferences commonPreferences;

    @Inject
    public TouchSettingStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    public void clear() {
        commonPreferences.removeKey(KEY_IS_TOUCH_ON);
    }

    public boolean isTouchOn() {
        // Uses the getBoolean overload without a default, while isUserPrompted passes false
        // explicitly.
        return commonPreferences.getBoolean(KEY_IS_TOUCH_ON);
    }

    public boolean isUserPrompted() {
        // Returns false when the flag has never been saved.
        return commonPreferences.getBoolean(KEY_IS_USER_PROMPTED, false);
    }

    public void set(boolean isTouchOn) {
        commonPreferences.set(KEY_IS_TOUCH_ON, isTouchOn);
    }

    public void setUserPrompted(boolean prompted) {
        commonPreferences.set(KEY_IS_USER_PROMPTED, prompted);
    }

}
