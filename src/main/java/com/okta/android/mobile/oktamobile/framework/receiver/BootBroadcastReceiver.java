/*
 * On receiving a broadcast, schedules the OS upgrade job and then evaluates the device trust
 * feature flag, starting the ClipboardService only if the flag is on. The system creates the
 * receiver itself, so its dependencies are filled by field injection from the application
 * component at the start of onReceive.
 */
package com.okta.android.mobile.oktamobile.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.framework.FeatureFlag;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.UpgradeJob;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Receiver that schedules the OS upgrade job and, when the device trust feature flag is
 * enabled, starts the ClipboardService so DeviceTrust monitoring is active.
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "BootBroadcastReceiver";

    @Inject
    MobileJobManager mobileJobManager;

    @Inject
    OrgSettingsManager orgSettingsManager;

    @Override
    public void onReceive(final Context context, Intent intent) {
        OktaApp application = (OktaApp) context.getApplicationContext();
        // Must run before either injected field is used, because the system-created receiver has
        // no constructor injection and both fields are null until this call.
        application.getComponent().inject(this);

        // Scheduling failure is caught and logged so that the feature flag check below still runs.
        try {
            mobileJobManager.schedule(
                    "UpgradeJob",
                    UpgradeJob.getOSUpgrade());
        } catch (IllegalStateException e) {
            Log.e(TAG, "Managed to schedule too many jobs", e);
        }

        // The flag result arrives on a callback; a failed evaluation is only logged and the
        // service is not started.
        orgSettingsManager.evaluateFeatureFlags(new FeatureFlagEvaluateCallback() {
            @Override
            public void onFailure() {
                Log.w(TAG, "Failed to check feature flags on boot");
            }

            @Override
            public void onFeatureFlagsEvaluated(boolean featureFlagEnabled) {
                if (featureFlagEnabled) {
                    ClipboardService.startService(context);
                }
            }
        }, FeatureFlag.DEVICE_TRUST_FEATURE_FLAG_EVALUATOR, true);
    }
}
