/*
 * Immutable triple for a general org setting: its key, the wanted value, and a fallback used when
 * the key is absent, compared by equals in OrgSettingAllOfEvaluator.
 */
package com.okta.android.mobile.oktamobile.callbackimpl;

public class OrgSetting {

    private final String setting;
    private final Object desiredValue;
    private final Object defaultValue;

    public OrgSetting(String setting, Object desiredValue, Object defaultValue) {
        this.setting = setting;
        this.desiredValue = desiredValue;
        this.defaultValue = defaultValue;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Object getDesiredValue() {
        return desiredValue;
    }

    public String getOrgSetting() {
        return setting;
    }
}
