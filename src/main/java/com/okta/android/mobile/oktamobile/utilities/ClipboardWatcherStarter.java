/*
 * Starts ClipboardService when an asynchronous feature-flag check reports the device trust flag as
 * enabled. startClipboardWatcher hands a callback to OrgSettingsManager and returns at once. The
 * service starts from that callback only on a positive result; a disabled flag or a failed
 * evaluation leaves it unstarted.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;

import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.framework.FeatureFlag;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Starts the ClipboardService when the device trust feature flag is enabled.
 */
public class ClipboardWatcherStarter {
    private static final String TAG = ClipboardWatcherStarter.class.getSimpleName();

    private final OrgSettingsManager orgSettingsManager;
    private final Context context;

    @Inject
    public ClipboardWatcherStarter(OrgSettingsManager orgSettingsManager, Context context) {
        this.orgSettingsManager = orgSettingsManager;
        this.context = context;
    }

    public void startClipboardWatcher() {
        Log.d(TAG, "Checking if we should start the clipboard watcher");
        orgSettingsManager.evaluateFeatureFlags(new FeatureFlagEvaluateCallback() {
            @Override
            public void onFeatureFlagsEvaluated(boolean isEnabled) {
                if (isEnabled) {
                    Log.d(TAG, "Starting the clipboard watcher due to device trust");
                    // Starts the service with the context captured at construction, not with
                    // anything supplied by the callback.
                    ClipboardService.startService(context);
                }
            }

            @Override
            public void onFailure() {
                // Ignore
            }
        }, FeatureFlag.DEVICE_TRUST_FEATURE_FLAG_EVALUATOR, true);
    }
}
