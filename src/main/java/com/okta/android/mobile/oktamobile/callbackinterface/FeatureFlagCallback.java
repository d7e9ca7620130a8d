package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * FeatureFlagCallback interface
 */
public interface FeatureFlagCallback {

    /**
     * Provides the result of checking the value of a feature flag.
     *
     * @param result result of checking the value.
     */
    void onFeatureFlagChecked(String featureFlag, boolean result);

    /**
     * Reports the value found for an org setting, which need not be a boolean.
     */
    void onOrgSettingChecked(String orgSetting, Object result);

    /**
     * Reports that the check could not be made.
     */
    void onFailure(String orgSetting);
}
