/*
 * Static setters that fill DeveloperSettingsFragment's four injected fields by direct assignment.
 * Each takes the target instance and one collaborator. Because they write the fields from outside
 * the class, the fields must be package-private. The setters do not check for null, so a null
 * collaborator is stored as given.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.MembersInjector;

public abstract class DeveloperSettingsFragment_MembersInjector
    implements MembersInjector<DeveloperSettingsFragment> {
  public static void injectDeviceTrustInfoStorage(
      DeveloperSettingsFragment instance, DeviceTrustInfoStorage deviceTrustInfoStorage) {
    instance.deviceTrustInfoStorage = deviceTrustInfoStorage;
  }

  public static void injectOrgSettingsStorage(
      DeveloperSettingsFragment instance, OrgSettingsStorage orgSettingsStorage) {
    instance.orgSettingsStorage = orgSettingsStorage;
  }

  public static void injectMobileJobManager(
      DeveloperSettingsFragment instance, MobileJobManager mobileJobManager) {
    instance.mobileJobManager = mobileJobManager;
  }

  public static void injectDelAuthCredsCacheStorage(
      DeveloperSettingsFragment instance, DelAuthCredsCacheStorage delAuthCredsCacheStorage) {
    instance.delAuthCredsCacheStorage = delAuthCredsCacheStorage;
  }
}
