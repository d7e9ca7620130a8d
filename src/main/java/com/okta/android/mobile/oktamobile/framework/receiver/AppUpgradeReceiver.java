/*
 * Handles the app being replaced by a newer build. Every other broadcast is dropped. For this one,
 * the receiver injects its job manager from the application's component and hands the upgrade work
 * to the background job scheduler under the name "UpgradeJob".
 */
package com.okta.android.mobile.oktamobile.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.UpgradeJob;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Receiver for MY_PACKAGE_REPLACED: schedules the app-upgrade branch of the upgrade job.
 */
public class AppUpgradeReceiver extends BroadcastReceiver {
    private static final String TAG = "AppUpgradeReceiver";

    @Inject
    MobileJobManager mobileJobManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked before injection, so unrelated intents never touch the component
        // and the job manager field stays unset for them.
        if (!Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            return;
        }
        ((OktaApp) context.getApplicationContext()).getComponent().inject(this);
        // Too many scheduled jobs raise IllegalStateException, as in BootBroadcastReceiver.
        try {
            mobileJobManager.schedule("UpgradeJob", UpgradeJob.getAppUpgrade());
        } catch (IllegalStateException e) {
            Log.e(TAG, "Managed to schedule too many jobs", e);
        }
    }
}
