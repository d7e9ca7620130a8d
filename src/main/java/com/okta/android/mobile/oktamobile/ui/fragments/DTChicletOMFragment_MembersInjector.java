/*
 * Static setters, one per injected field of DTChicletOMFragment, each assigning the given object
 * straight to the field. Three of the fields are inherited rather than declared on
 * DTChicletOMFragment, so they must stay reachable from this package. animationHelper is the only
 * one declared on the fragment itself.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.utilities.AnimationHelper;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DTChicletOMFragment_MembersInjector
    implements MembersInjector<DTChicletOMFragment> {
  public static void injectMetricTracker(
      DTChicletOMFragment instance, MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }

  public static void injectDeviceTrustUtil(
      DTChicletOMFragment instance, DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }

  public static void injectDeviceTrustViewModelFactory(
      DTChicletOMFragment instance, DeviceTrustViewModelFactory deviceTrustViewModelFactory) {
    instance.deviceTrustViewModelFactory = deviceTrustViewModelFactory;
  }

  public static void injectAnimationHelper(DTChicletOMFragment instance, AnimationHelper animationHelper) {
    instance.animationHelper = animationHelper;
  }
}
