/*
 * Sets the MobileJobManager and OrgSettingsManager fields of BootBroadcastReceiver by direct
 * assignment, one static method for each field.
 */
package com.okta.android.mobile.oktamobile.framework.receiver;

import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.MembersInjector;

public abstract class BootBroadcastReceiver_MembersInjector implements MembersInjector<BootBroadcastReceiver> {
  public static void injectMobileJobManager(BootBroadcastReceiver instance,
      MobileJobManager mobileJobManager) {
    instance.mobileJobManager = mobileJobManager;
  }

  /**
   * Assigns the manager that onReceive uses for the device trust feature flag check.
   */
  public static void injectOrgSettingsManager(BootBroadcastReceiver instance,
      OrgSettingsManager orgSettingsManager) {
    instance.orgSettingsManager = orgSettingsManager;
  }
}
