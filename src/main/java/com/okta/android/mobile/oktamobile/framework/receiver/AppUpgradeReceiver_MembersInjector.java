/*
 * Sets the MobileJobManager field of AppUpgradeReceiver by direct assignment, so the field must
 * not be private.
 */
package com.okta.android.mobile.oktamobile.framework.receiver;

import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.MembersInjector;

public abstract class AppUpgradeReceiver_MembersInjector implements MembersInjector<AppUpgradeReceiver> {
  public static void injectMobileJobManager(AppUpgradeReceiver instance,
      MobileJobManager mobileJobManager) {
    instance.mobileJobManager = mobileJobManager;
  }
}
