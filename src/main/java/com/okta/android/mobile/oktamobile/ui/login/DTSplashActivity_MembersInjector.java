/*
 * Static setters that write the two injected fields of DTSplashActivity, which its onResume needs
 * before it can build and track the metric event.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DTSplashActivity_MembersInjector implements MembersInjector<DTSplashActivity> {

    public static void injectDeviceTrustUtil(DTSplashActivity dtSplashActivity, DeviceTrustUtil deviceTrustUtil) {
        dtSplashActivity.deviceTrustUtil = deviceTrustUtil;
    }

    public static void injectMetricTracker(DTSplashActivity dtSplashActivity, MetricTracker metricTracker) {
        dtSplashActivity.metricTracker = metricTracker;
    }
}
