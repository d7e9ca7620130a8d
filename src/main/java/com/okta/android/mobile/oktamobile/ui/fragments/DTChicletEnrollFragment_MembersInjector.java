/*
 * Static helpers that set DTChicletEnrollFragment's injected MetricTracker, DeviceTrustUtil and
 * DeviceTrustViewModelFactory fields. The factory must be assigned before onCreate asks
 * ViewModelProviders for the view model. The other two are used for the metric events sent on
 * start and on button taps.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DTChicletEnrollFragment_MembersInjector
    implements MembersInjector<DTChicletEnrollFragment> {
  public static void injectMetricTracker(
      DTChicletEnrollFragment instance, MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }

  public static void injectDeviceTrustUtil(
      DTChicletEnrollFragment instance, DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }

  public static void injectDeviceTrustViewModelFactory(
      DTChicletEnrollFragment instance, DeviceTrustViewModelFactory deviceTrustViewModelFactory) {
    instance.deviceTrustViewModelFactory = deviceTrustViewModelFactory;
  }
}
