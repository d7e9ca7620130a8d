/*
 * Static helpers that write the injected PINManager and NotificationUtil straight into a
 * PinActivity's package-private fields; each call overwrites the previous value.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;

import dagger.MembersInjector;

public abstract class PinActivity_MembersInjector implements MembersInjector<PinActivity> {
  public static void injectPinManager(PinActivity instance, PINManager pinManager) {
    instance.pinManager = pinManager;
  }

  public static void injectNotificationUtil(PinActivity instance, NotificationUtil notificationUtil) {
    instance.notificationUtil = notificationUtil;
  }
}
