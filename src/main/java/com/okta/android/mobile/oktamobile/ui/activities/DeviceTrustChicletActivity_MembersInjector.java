/*
 * Sets the three @Inject fields of DeviceTrustChicletActivity by direct assignment. This works
 * because those fields are package-private and this class shares their package, and no instance of
 * this abstract class is needed to call the static methods.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DeviceTrustChicletActivity_MembersInjector implements
    MembersInjector<DeviceTrustChicletActivity> {
  public static void injectMetricTracker(DeviceTrustChicletActivity instance,
      MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }

  /**
   * onCreate passes this factory to ViewModelProviders to obtain the view model, so it must be set
   * before onCreate runs.
   */
  public static void injectDeviceTrustViewModelFactory(DeviceTrustChicletActivity instance,
      DeviceTrustViewModelFactory deviceTrustViewModelFactory) {
    instance.deviceTrustViewModelFactory = deviceTrustViewModelFactory;
  }

  public static void injectDeviceTrustUtil(DeviceTrustChicletActivity instance,
      DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }
}
