/*
 * Static helpers that set the three injected collaborators of AppStoreFragment. These are the
 * config storage that holds the app list, the AppManager that fetches apps, and the
 * DeviceInfoCollector that tells the fragment whether it runs in a unit-test environment. Each one
 * just assigns the given instance to the matching field.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.manager.AppManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.MembersInjector;

public abstract class AppStoreFragment_MembersInjector implements MembersInjector<AppStoreFragment> {
  public static void injectMobileConfigStorage(
      AppStoreFragment instance, MobileConfigStorage mobileConfigStorage) {
    instance.mobileConfigStorage = mobileConfigStorage;
  }

  public static void injectAppManager(AppStoreFragment instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectDeviceInfoCollector(
      AppStoreFragment instance, DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }
}
