/*
 * Static helpers that set each injected field of DTChicletErrorFragment by direct assignment. They
 * write the fields from outside the class, so the fields cannot be private.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DTChicletErrorFragment_MembersInjector
    implements MembersInjector<DTChicletErrorFragment> {
  public static void injectMetricTracker(DTChicletErrorFragment instance, MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }

  public static void injectDeviceTrustUtil(
      DTChicletErrorFragment instance, DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }
}
