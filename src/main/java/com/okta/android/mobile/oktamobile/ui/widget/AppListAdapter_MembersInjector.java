/*
 * Static helpers that each write one of AppListAdapter's nine @Inject fields directly, following
 * Dagger's MembersInjector pattern. Because each method sets one independent field, a component
 * can call them in any order.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.manager.AppAssignmentManager;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so it is never instantiated and does not itself
 * implement injectMembers.
 */
public abstract class AppListAdapter_MembersInjector implements MembersInjector<AppListAdapter> {
  public static void injectAppAssignmentManager(
      AppListAdapter instance, AppAssignmentManager appAssignmentManager) {
    // These plain field writes compile only while the target fields stay non-private and this
    // class shares the adapter's package; making a field private breaks them.
    instance.appAssignmentManager = appAssignmentManager;
  }

  public static void injectAppStoreManager(
      AppListAdapter instance, AppStoreManager appStoreManager) {
    instance.appStoreManager = appStoreManager;
  }

  public static void injectOpenPreferenceStorage(
      AppListAdapter instance, OpenPreferenceStorage openPreferenceStorage) {
    instance.openPreferenceStorage = openPreferenceStorage;
  }

  public static void injectDeviceInfoCollector(
      AppListAdapter instance, DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }

  public static void injectDeviceTrustUtil(
      AppListAdapter instance, DeviceTrustUtil deviceTrustUtil) {
    instance.deviceTrustUtil = deviceTrustUtil;
  }

  public static void injectMobileConfigStorage(
      AppListAdapter instance, MobileConfigStorage mobileConfigStorage) {
    instance.mobileConfigStorage = mobileConfigStorage;
  }

  public static void injectBaseUrlStorage(
      AppListAdapter instance, BaseUrlStorage baseUrlStorage) {
    instance.baseUrlStorage = baseUrlStorage;
  }

  public static void injectMetricTracker(
      AppListAdapter instance, MetricTracker metricTracker) {
    instance.metricTracker = metricTracker;
  }

  /**
   * The field is named client but holds the VolleyClient whose request queue feeds the adapter's
   * ImageLoader.
   */
  public static void injectClient(AppListAdapter instance, VolleyClient client) {
    instance.client = client;
  }
}
