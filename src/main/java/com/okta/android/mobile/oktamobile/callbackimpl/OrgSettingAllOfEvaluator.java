/*
 * Decides whether an org's settings meet every one of a set of conditions, covering both boolean
 * feature flags and general-valued settings. Constructors index each condition by name.
 * evaluateOrgSettings checks all flags first, then all settings, and returns false on the first
 * mismatch. An evaluator with no conditions at all always returns false.
 */
package com.okta.android.mobile.oktamobile.callbackimpl;

import com.google.common.collect.ImmutableMap;
import com.okta.android.mobile.oktamobile.callbackinterface.OrgSettingEvaluator;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;

import java.util.List;
import java.util.Map;

public class OrgSettingAllOfEvaluator implements OrgSettingEvaluator {

    private static final String TAG = "OrgSettingAllOfEvaluator";

    /**
     * Both maps are keyed by name, and ImmutableMap.Builder.build() throws on a duplicate name.
     */
    final ImmutableMap<String, FeatureFlagSetting> features;
    final ImmutableMap<String, OrgSetting> settings;

    public OrgSettingAllOfEvaluator(FeatureFlagSetting... featureFlagSettings) {
        ImmutableMap.Builder<String, FeatureFlagSetting> featureMap = ImmutableMap.builder();
        for (FeatureFlagSetting setting : featureFlagSettings) {
            featureMap.put(setting.getFeatureFlag(), setting);
        }
        this.features = featureMap.build();
        this.settings = ImmutableMap.of();
    }

    /**
     * With both maps empty, evaluateOrgSettings returns false for any input.
     */
    public OrgSettingAllOfEvaluator() {
        this.features = ImmutableMap.of();
        this.settings = ImmutableMap.of();
    }

    public OrgSettingAllOfEvaluator(List<FeatureFlagSetting> featureFlagSettings, List<OrgSetting> orgSettings) {
        ImmutableMap.Builder<String, FeatureFlagSetting> featureMap = ImmutableMap.builder();
        for (FeatureFlagSetting setting : featureFlagSettings) {
            featureMap.put(setting.getFeatureFlag(), setting);
        }
        this.features = featureMap.build();

        ImmutableMap.Builder<String, OrgSetting> settingMap = ImmutableMap.builder();
        for (OrgSetting setting : orgSettings) {
            settingMap.put(setting.getOrgSetting(), setting);
        }
        this.settings = settingMap.build();
    }

    @Override
    public boolean evaluateOrgSettings(OrgSettingsModel orgSettings) {
        if (orgSettings == null) {
            return false;
        }

        // Having no conditions counts as not satisfied, unlike the usual vacuous truth of an
        // all-of check.
        if (features.isEmpty() && settings.isEmpty()) {
            return false;
        }

        Map<String, Boolean> orgFeatures = orgSettings.getFeatures();
        Map<String, Object> orgSettingsMap = orgSettings.getSettings();

        // A missing feature map fails the check only when flag conditions exist; a settings-only
        // evaluator tolerates it.
        if (!features.isEmpty()) {
            if (orgFeatures == null) {
                return false;
            }

            for (FeatureFlagSetting desiredSetting : features.values()) {
                // get() treats a key mapped to null like an absent key, so the default applies in
                // both cases.
                Boolean orgValue = desiredSetting.getDefaultValue();
                if (orgFeatures.get(desiredSetting.getFeatureFlag()) != null) {
                    orgValue = orgFeatures.get(desiredSetting.getFeatureFlag());
                }
                if (!orgValue.equals(desiredSetting.getDesiredValue())) {
                    Log.d(TAG, "Expected " + desiredSetting.getFeatureFlag() + " to be " +
                            desiredSetting.getDesiredValue() + " but got " + orgValue);
                    return false;
                }
            }
        }

        // Reached only when every flag matched or no flags were required.
        if (settings.isEmpty()) {
            return true;
        }

        if (orgSettingsMap == null) {
            return false;
        }

        for (OrgSetting desiredSetting : settings.values()) {
            Object orgValue = desiredSetting.getDefaultValue();
            // Unlike flags, containsKey means a key explicitly mapped to null overrides the
            // default and then fails. For example, {"x": null} with default "a" and desired "a"
            // returns false, whereas an absent "x" returns true.
            if (orgSettingsMap.containsKey(desiredSetting.getOrgSetting())) {
                orgValue = orgSettingsMap.get(desiredSetting.getOrgSetting());
            }
            if (orgValue == null || !orgValue.equals(desiredSetting.getDesiredValue())) {
                Log.d(TAG, "Expected " + desiredSetting.getOrgSetting() + " to be " +
                        desiredSetting.getDesiredValue() + " but got " + orgValue);
                return false;
            }
        }

        return true;
    }
}
