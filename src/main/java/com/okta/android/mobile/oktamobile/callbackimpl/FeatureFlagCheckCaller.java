/*
 * Looks up a single feature flag in an org's settings and reports its value to a
 * FeatureFlagCallback, using a fixed default when the flag is absent. makeCall is the success path
 * and failCall the failure path. Both report through the same callback, keyed by the flag name.
 */
package com.okta.android.mobile.oktamobile.callbackimpl;

import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCaller;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;

import java.util.Locale;
import java.util.Map;

public class FeatureFlagCheckCaller implements FeatureFlagCaller {
    private static final String TAG = "FeatureFlagCheckCaller";

    private final FeatureFlagCallback callback;
    private final String featureFlag;
    private final boolean defaultValue;

    /**
     * Always false for this class, because the only constructor sets it that way and nothing
     * changes it.
     */
    private final boolean staleValueValid;

    public FeatureFlagCheckCaller(FeatureFlagCallback callback, String featureFlag, boolean defaultValue) {
        this.callback = callback;
        this.featureFlag = featureFlag;
        this.defaultValue = defaultValue;
        this.staleValueValid = false;
    }

    @Override
    public boolean isStaleValueValid() {
        return this.staleValueValid;
    }

    @Override
    public void makeCall(OrgSettingsModel orgSettings) {
        Log.i(TAG, "Checking feature flags for: " + featureFlag);

        Map<String, Boolean> orgFeatures = orgSettings.getFeatures();
        Log.d(TAG, "Org feature flags: " + orgFeatures);

        // A null feature map and an absent key are treated alike, so both lead to the default
        // branch. For example, an absent flag with defaultValue true reports true.
        Boolean orgValue = orgFeatures == null ? null : orgFeatures.get(featureFlag);

        if (orgValue == null) {
            Log.i(TAG, String.format(Locale.US, "%s was not found in the org settings, returning default value of %b",
                    featureFlag,
                    defaultValue));

            callback.onFeatureFlagChecked(featureFlag, defaultValue);
        } else {
            Log.i(TAG, String.format(Locale.US, "%s was found with the setting of %b",
                    featureFlag,
                    orgValue));

            callback.onFeatureFlagChecked(featureFlag, orgValue);
        }
    }

    @Override
    public void failCall() {
        // Passes the flag name so the callback can tell which check failed.
        callback.onFailure(featureFlag);
    }

    @Override
    public Object getCallback() {
        return callback;
    }
}
