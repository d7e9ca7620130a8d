/*
 * Immutable triple naming a feature flag, the value an evaluator wants it to have, and the value
 * assumed when the org omits it.
 */
package com.okta.android.mobile.oktamobile.callbackimpl;

public class FeatureFlagSetting {

    private final String featureFlag;
    private final Boolean desiredValue;
    private final Boolean defaultValue;

    /**
     * The primitive parameters are boxed, so neither value getter ever returns null.
     */
    public FeatureFlagSetting(String featureFlag, boolean desiredValue, boolean defaultValue) {
        this.featureFlag = featureFlag;
        this.desiredValue = desiredValue;
        this.defaultValue = defaultValue;
    }

    public Boolean getDefaultValue() {
        return defaultValue;
    }

    public Boolean getDesiredValue() {
        return desiredValue;
    }

    public String getFeatureFlag() {
        return featureFlag;
    }
}
