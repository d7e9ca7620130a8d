/*
 * Reacts to a package-added broadcast in the work profile by applying app restrictions to the new
 * package and hiding it when the device passcode is not compliant. onReceive injects the
 * receiver's fields through the application component on first use. It then checks the intent in
 * order: work profile, then action, then package data. The first check that fails sets a message
 * that is logged at debug level. If restriction setup reports an error, a one-time
 * AfwAppRestrictionJob is scheduled instead.
 */
package com.okta.android.mobile.oktamobile.afw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.callbackinterface.AsyncCallback;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AfwAppRestrictionJob;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Receiver for application installation in managed profile.
 */
public class AfwPackageAddedReceiver extends BroadcastReceiver {

    private static final String TAG = AfwPackageAddedReceiver.class.getSimpleName();

    @Inject
    ConfigurationManager configurationManager;

    @Inject
    MobileJobManager mobileJobManager;

    @Inject
    DeviceAdminHelper deviceAdminHelper;

    @Inject
    AfwManager afwManager;

    @Inject
    EnrollmentStateCollector enrollmentState;

    @Inject
    public AfwPackageAddedReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "received a broadcast intent. Action=" + intent.getAction());

        // afwManager serves as the marker for whether injection has run; enrollmentState,
        // configurationManager and the other fields are used below without their own null checks.
        if (afwManager == null) {
            ((OktaApp) context.getApplicationContext()).getComponent().inject(this);
        }

        final String message;

        // This receiver is supposed to be exclusive to work profile so return
        // straight away if a personal profile is detected
        if (!enrollmentState.isWorkProfile()) {
            message = "Received package added intent but in personal profile";
        } else if (intent.getAction() == null
                || !intent.getAction().equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
            message = "Invalid action - " + intent.getAction();
        } else if (intent.getData() == null || intent.getData().getSchemeSpecificPart() == null) {
            message = "Invalid uri";
        } else {
            // For a package: URI the scheme-specific part is the bare package name, e.g.
            // package:com.example.app gives com.example.app.
            final String packageName = intent.getData().getSchemeSpecificPart();
            Log.i(TAG, "Setting app restrictions : " + packageName);

            // The passcode check below runs right after this call returns and does not depend on
            // the callback's result, so a package can be hidden whether or not its restrictions
            // were applied.
            configurationManager.setAppRestrictions(packageName, new AsyncCallback() {
                @Override
                public void onError(Object error) {
                    mobileJobManager.schedule("AfwAppRestrictionJob",
                            AfwAppRestrictionJob.JOB_METADATA);
                }

                @Override
                public void onSuccess(Object result) {
                    // Nothing to do
                }
            });

            if (!deviceAdminHelper.isPasscodeCompliant()) {
                Log.i(TAG, "Hiding application due to passcode non-compliance : " + packageName);
                afwManager.hideApplication(packageName);
            }

            // Returning here skips the debug log at the end, which is reached only for rejected
            // intents.
            return;
        }

        Log.d(TAG, message);
    }
}
