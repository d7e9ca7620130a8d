/*
 * Sets each injected field of DTChicletSecureDeviceFragment by direct assignment. All three fields
 * are inherited because this fragment declares none of its own, so they must stay reachable from
 * this package. Unlike the work-profile fragment, no animation helper is set here.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DTChicletSecureDeviceFragment_MembersInjector
    implements MembersInjector<DTChicletSecureDeviceFragment> {
  public static void injectMetricTracker(
      DTChicletSecureDeviceFragment instance, MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }

  public static void injectDeviceTrustUtil(
      DTChicletSecureDeviceFragment instance, DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }

  public static void injectDeviceTrustViewModelFactory(
      DTChicletSecureDeviceFragment instance, DeviceTrustViewModelFactory deviceTrustViewModelFactory) {
    instance.deviceTrustViewModelFactory = deviceTrustViewModelFactory;
  }
}
