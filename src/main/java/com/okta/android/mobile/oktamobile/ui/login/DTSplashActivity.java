/*
 * Splash screen that shows a layout, records a launch metric on every resume, and schedules a job
 * through uiJobHandler that opens DTPinActivity after 1000 ms. The launch uses a fade transition
 * and finishes the splash, so it does not remain behind DTPinActivity. Both lockout hooks return
 * false.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.framework.jobs.Job;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.metrics.MetricEvent;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Splash screen shown before DTPinActivity. It tracks the launch metric and launches
 * DTPinActivity after a short delay.
 */
public class DTSplashActivity extends OktaActivity {

    @SuppressWarnings("unused")
    private static final String TAG = DTSplashActivity.class.getSimpleName();

    @Inject
    DeviceTrustUtil deviceTrustUtil;

    @Inject
    MetricTracker metricTracker;

    @Override
    protected void inject(OktaComponent oktaComponent) {
        oktaComponent.inject(this);
    }

    @Override
    public boolean isPinLockoutApplicable() {
        return false;
    }

    @Override
    public boolean isUnauthorizedLockoutApplicable() {
        return false;
    }

    /**
     * This method renders the activity's layout.
     * @param savedInstanceState reference to an existing state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
    }

    @Override
    public void onResume() {
        super.onResume();
        final MetricEvent metricEvent = deviceTrustUtil.buildMetricEvent("OM Launched");
        metricTracker.track(metricEvent);
        // Each onResume records one metric event and schedules one launch after 1000 ms.
        launchDTPinOnDelay(1000);
    }

    private void launchActivity(Activity activity, Class launchedActivityClass) {
        Intent intent = new Intent(activity, launchedActivityClass);
        activity.startActivity(intent);
        // The fade transition must be set right after startActivity, and finish() removes the
        // splash from the back stack.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }

    private void launchDTPinOnDelay(long delay) {
        // The delay is passed to Job, and uiJobHandler runs the launch on the UI side once that
        // delay has passed.
        Job job = new Job(() -> {
            Log.d(TAG, "Launching verify pin activity");
            launchActivity(DTSplashActivity.this, DTPinActivity.class);
        }, delay);

        uiJobHandler.runJob(job);
    }

}
