/*
 * Gets the PIN length, PIN timeout and simple-PIN flag for a caller through orgSettingsManager. It
 * first evaluates the security-settings feature flag. If the flag is off, fixed defaults are
 * returned at once. Otherwise three org settings are fetched one after another, each request
 * issued from the callback of the previous one, and the values are delivered in one
 * onPinSettingsReceived call. A failure at any step ends the chain with onPinSettingsFailed.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.PinSettingsCallback;
import com.okta.android.mobile.oktamobile.framework.FeatureFlag;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Manages pin settings.
 */
public class PinSettingsManager {

    private static final String TAG = PinSettingsManager.class.getSimpleName();

    private final OrgSettingsManager orgSettingsManager;
    private final PinSettingsStorage pinSettingsStorage;

    @Inject
    public PinSettingsManager(final OrgSettingsManager orgSettingsManager, final PinSettingsStorage pinSettingsStorage) {
        this.orgSettingsManager = orgSettingsManager;
        this.pinSettingsStorage = pinSettingsStorage;
    }

    public void fetchPinSettings(final PinSettingsCallback pinSettingsCallback) {
        final FeatureFlagEvaluateCallback featureFlagCallback = new FeatureFlagEvaluateCallback() {
            @Override
            public void onFailure() {
                Log.d(TAG, "Failed to get security settings");
                pinSettingsCallback.onPinSettingsFailed();
            }

            @Override
            public void onFeatureFlagsEvaluated(final boolean enabled) {
                Log.d(TAG, "Got security settings: " + enabled);
                if (!enabled) {
                    Log.d(TAG, "Security settings is disabled, using default pin settings");
                    // Defaults are length 4, timeout 600 and simple PIN allowed; the same values
                    // seed the fields used when the flag is on.
                    pinSettingsCallback.onPinSettingsReceived(4, 600, true);
                } else {
                    final FeatureFlagCallback orgSettingsCallback = new FeatureFlagCallback() {
                        // These fields live on the one callback object that is passed as this to
                        // every request, so values from earlier steps are still held when the last
                        // step reports them.
                        private Integer mobilePinLength = 4;
                        private Integer pinTimeout = 600;
                        private Boolean mobileAllowSimplePin = true;
                        @Override
                        public void onFailure(final String orgSetting) {
                            Log.d(TAG, "Failed to get " + orgSetting);
                            pinSettingsCallback.onPinSettingsFailed();
                        }

                        @Override
                        public void onFeatureFlagChecked(final String featureFlag, final boolean isFeatureFlagEnabled) {
                            // Do nothing
                        }

                        // Each setting triggers the next: MOBILE_PIN_LENGTH requests
                        // MOBILE_PIN_TIMEOUT_SECONDS, which requests MOBILE_ALLOW_SIMPLE_PIN,
                        // which reports the result. A null value keeps the field's default but
                        // still moves the chain on.
                        @Override
                        public void onOrgSettingChecked(final String orgSetting, final Object value) {
                            Log.d(TAG, "Got " + orgSetting + " with value " + value);
                            if (orgSetting.equals("MOBILE_PIN_LENGTH")) {
                                if (value != null) {
                                    // Numbers are requested as Double, so intValue truncates: 6.0
                                    // becomes 6 and 6.9 also becomes 6.
                                    mobilePinLength = ((Double) value).intValue();
                                }
                                orgSettingsManager.checkOrgSetting(this, "MOBILE_PIN_TIMEOUT_SECONDS", Double.class, 600.0);
                            }
                            if (orgSetting.equals("MOBILE_PIN_TIMEOUT_SECONDS")) {
                                if (value != null) {
                                    pinTimeout = ((Double) value).intValue();
                                    // Only the timeout is stored here, and only when a value came
                                    // back; the length and simple-PIN flag are just passed to the
                                    // caller.
                                    pinSettingsStorage.setPinTimeout(pinTimeout);
                                }
                                orgSettingsManager.checkOrgSetting(this, "MOBILE_ALLOW_SIMPLE_PIN", Boolean.class, true);
                            }
                            if (orgSetting.equals("MOBILE_ALLOW_SIMPLE_PIN")) {
                                if (value != null) {
                                    mobileAllowSimplePin = (Boolean) value;
                                }
                                pinSettingsCallback.onPinSettingsReceived(mobilePinLength,
                                        pinTimeout,
                                        mobileAllowSimplePin);
                            }
                        }
                    };
                    // Starts the chain with 4.0 as the default argument, matching the Double type
                    // requested.
                    orgSettingsManager.checkOrgSetting(orgSettingsCallback, "MOBILE_PIN_LENGTH", Double.class, 4.0);
                }
            }
        };
        orgSettingsManager.evaluateFeatureFlags(featureFlagCallback, FeatureFlag.SECURITY_SETTINGS_EVALUATOR, false);
    }

}
