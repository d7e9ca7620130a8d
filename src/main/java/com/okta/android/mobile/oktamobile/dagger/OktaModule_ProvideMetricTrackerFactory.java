/*
 * Offers only a static helper that passes the application Context and a DeviceInfoCollector to
 * OktaModule.provideMetricTracker and throws NullPointerException if the result is null. The class
 * is abstract and holds no providers, so callers supply both arguments themselves.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OktaModule_ProvideMetricTrackerFactory implements Factory<MetricTracker> {

  public static MetricTracker provideMetricTracker(
      OktaModule instance, Context applicationContext, DeviceInfoCollector deviceInfoCollector) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMetricTracker(applicationContext, deviceInfoCollector));
  }
}
