/*
 * Dagger members injector for DeviceTrustViewModel: each static method assigns one injected
 * dependency straight to the view model's package-private field. The DeviceTrustViewModel
 * constructor fills the same fields through the app component.
 */
package com.okta.android.mobile.oktamobile.viewmodel;

import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DeviceTrustViewModel_MembersInjector implements MembersInjector<DeviceTrustViewModel> {
  public static void injectDeviceTrustInfoStorage(DeviceTrustViewModel instance,
      DeviceTrustInfoStorage deviceTrustInfoStorage) {
    instance.deviceTrustInfoStorage = deviceTrustInfoStorage;
  }

  public static void injectDeviceTrustUtil(DeviceTrustViewModel instance,
      DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }

  public static void injectMetricTracker(DeviceTrustViewModel instance,
      MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }
}
