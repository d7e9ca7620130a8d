/*
 * Supplies NotificationMessageHelper objects for injection in two steps. get() builds the helper
 * through its constructor with a Context, then sets its deviceInfoCollector field from the second
 * provider.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.ui;

import android.content.Context;

import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationMessageHelper_Factory
    implements Factory<NotificationMessageHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  public NotificationMessageHelper_Factory(
      Provider<Context> contextProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    this.contextProvider = contextProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
  }

  @Override
  public NotificationMessageHelper get() {
    // Construction must come before field injection, so the helper's constructor cannot use
    // deviceInfoCollector. Calling newInstance alone leaves that field null.
    NotificationMessageHelper instance =
        newInstance(contextProvider.get());
    NotificationMessageHelper_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollectorProvider.get());
    return instance;
  }

  public static NotificationMessageHelper_Factory create(
      Provider<Context> contextProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    return new NotificationMessageHelper_Factory(contextProvider, deviceInfoCollectorProvider);
  }

  public static NotificationMessageHelper newInstance(Context context) {
    return new NotificationMessageHelper(context);
  }
}
