/*
 * Decides whether an org's settings satisfy at least one of a set of feature-flag conditions. The
 * constructor indexes each FeatureFlagSetting by flag name. evaluateOrgSettings then checks the
 * settings in insertion order against the org's feature map and stops at the first match.
 */
package com.okta.android.mobile.oktamobile.callbackimpl;

import com.google.common.collect.ImmutableMap;
import com.okta.android.mobile.oktamobile.callbackinterface.OrgSettingEvaluator;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;

import java.util.Map;

public class FeatureFlagAnyOfEvaluator implements OrgSettingEvaluator {

    private static final String TAG = "FeatureFlagAnyOfEvaluator";

    /**
     * Keyed by flag name. ImmutableMap.Builder.build() throws if two settings share a flag, and
     * iteration keeps the order the settings were passed in.
     */
    final ImmutableMap<String, FeatureFlagSetting> features;

    public FeatureFlagAnyOfEvaluator(FeatureFlagSetting... featureFlagSettings) {
        ImmutableMap.Builder<String, FeatureFlagSetting> featureMap = ImmutableMap.builder();
        for (FeatureFlagSetting setting : featureFlagSettings) {
            featureMap.put(setting.getFeatureFlag(), setting);
        }
        this.features = featureMap.build();
    }

    @Override
    public boolean evaluateOrgSettings(OrgSettingsModel orgSettings) {
        if (orgSettings == null) {
            Log.v(TAG, "Cannot evaluate null org settings model, returning false");
            return false;
        }
        Map<String, Boolean> orgFeatures = orgSettings.getFeatures();

        if (features.isEmpty() || orgFeatures == null) {
            Log.v(TAG, "Cannot evaluate empty feature map, returning false");
            return false;
        }


        for (FeatureFlagSetting desiredSetting : features.values()) {

            // A flag that is missing from the org map, or mapped to null, falls back to the
            // default. For example, with default false and desired true, an absent flag gives no
            // match and the loop moves on to the next setting.
            Boolean orgValue = desiredSetting.getDefaultValue();
            if (orgFeatures.get(desiredSetting.getFeatureFlag()) != null) {
                orgValue = orgFeatures.get(desiredSetting.getFeatureFlag());
            }

            if (orgValue.equals(desiredSetting.getDesiredValue())) {
                Log.v(TAG, "Found " + desiredSetting.getFeatureFlag() + " with the desired value");
                return true;
            }

        }

        Log.v(TAG, "Did not find a matching flag/value");
        return false;
    }
}
