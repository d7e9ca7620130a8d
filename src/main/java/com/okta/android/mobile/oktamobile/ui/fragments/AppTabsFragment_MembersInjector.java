/*
 * Static helpers that assign AppTabsFragment's four injected fields: the DeviceInfoCollector, a
 * Context used for resources and toasts, the AppManager, and the AppLinkManager that supplies
 * tabs. Each one writes the given instance straight into its field, and a later call replaces an
 * earlier value.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import android.content.Context;

import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.manager.AppManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.MembersInjector;

public abstract class AppTabsFragment_MembersInjector implements MembersInjector<AppTabsFragment> {
  public static void injectDeviceInfoCollector(
      AppTabsFragment instance, DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }

  public static void injectContext(AppTabsFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectAppManager(AppTabsFragment instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectAppLinkManager(AppTabsFragment instance, AppLinkManager appLinkManager) {
    instance.appLinkManager = appLinkManager;
  }
}
