/*
 * Sets the package-visible deviceInfoCollector field on an already constructed
 * NotificationMessageHelper; the factory calls this right after construction.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.ui;

import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.MembersInjector;

public abstract class NotificationMessageHelper_MembersInjector
    implements MembersInjector<NotificationMessageHelper> {
  public static void injectDeviceInfoCollector(NotificationMessageHelper notificationMessageHelper,
      DeviceInfoCollector deviceInfoCollector) {
    notificationMessageHelper.deviceInfoCollector = deviceInfoCollector;
  }
}
