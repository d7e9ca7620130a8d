/*
 * Adapts an OrgSettingEvaluator to the FeatureFlagCaller contract. makeCall logs the org's feature
 * and setting maps, runs the evaluator over the whole model and passes its boolean verdict to a
 * FeatureFlagEvaluateCallback. failCall reports failure without a result.
 */
package com.okta.android.mobile.oktamobile.callbackimpl;

import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCaller;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.OrgSettingEvaluator;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;

import java.util.Map;

public class FeatureFlagEvaluatorCaller implements FeatureFlagCaller {
    private static final String TAG = "FeatureFlagEvaluatorCaller";

    private final FeatureFlagEvaluateCallback callback;
    private final OrgSettingEvaluator orgSettingEvaluator;
    private final boolean staleValueValid;

    /**
     * The two-argument form leaves staleValueValid false; the three-argument constructor sets it
     * explicitly.
     */
    public FeatureFlagEvaluatorCaller(FeatureFlagEvaluateCallback callback, OrgSettingEvaluator orgSettingEvaluator) {
        this.callback = callback;
        this.orgSettingEvaluator = orgSettingEvaluator;
        this.staleValueValid = false;
    }

    public FeatureFlagEvaluatorCaller(FeatureFlagEvaluateCallback callback, OrgSettingEvaluator orgSettingEvaluator, boolean staleValueValid) {
        this.callback = callback;
        this.orgSettingEvaluator = orgSettingEvaluator;
        this.staleValueValid = staleValueValid;
    }

    @Override
    public boolean isStaleValueValid() {
        return this.staleValueValid;
    }

    @Override
    public void makeCall(OrgSettingsModel orgSettings) {
        Log.i(TAG, "Evaluating feature flags ");

        Map<String, Boolean> orgFeatures = orgSettings.getFeatures();
        // Null maps are logged as the text "null" explicitly. The model itself must be non-null,
        // since its getters are called directly.
        Log.d(TAG, "Org feature flags: " + (orgFeatures == null ? "null" : orgFeatures.toString()));

        Map<String, Object> orgSettingsMap = orgSettings.getSettings();
        Log.d(TAG, "Org settings: " + (orgSettingsMap == null ? "null" : orgSettingsMap.toString()));

        // The evaluator does its own null handling of the maps, so the logging above has no effect
        // on the result.
        callback.onFeatureFlagsEvaluated(orgSettingEvaluator.evaluateOrgSettings(orgSettings));
    }

    @Override
    public void failCall() {
        callback.onFailure();
    }

    @Override
    public Object getCallback() {
        return callback;
    }
}
