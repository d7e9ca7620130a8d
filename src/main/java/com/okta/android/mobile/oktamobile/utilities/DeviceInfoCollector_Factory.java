/*
 * Builds DeviceInfoCollector instances for Dagger from five providers, one per constructor
 * argument. get() asks each provider for a value on every call and passes them to newInstance, so
 * whether collectors or their dependencies are shared depends on how the providers are scoped. The
 * two CommonPreferences providers have the same type and are told apart only by position,
 * persistent preferences first and developer settings fourth, so the argument order must match the
 * constructor.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoCollector_Factory implements Factory<DeviceInfoCollector> {
  private final Provider<CommonPreferences> persistentPrefsProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> developerSettingsProvider;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  public DeviceInfoCollector_Factory(
      Provider<CommonPreferences> persistentPrefsProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<Context> contextProvider,
      Provider<CommonPreferences> developerSettingsProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider) {
    this.persistentPrefsProvider = persistentPrefsProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.contextProvider = contextProvider;
    this.developerSettingsProvider = developerSettingsProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
  }

  @Override
  public DeviceInfoCollector get() {
    // Pulls one value from each provider in constructor order and builds a new collector.
    return newInstance(persistentPrefsProvider.get(), permissionUtilProvider.get(), contextProvider.get(), developerSettingsProvider.get(), devicePolicyManagerProvider.get());
  }

  public static DeviceInfoCollector_Factory create(
      Provider<CommonPreferences> persistentPrefsProvider,
      Provider<PermissionUtil> permissionUtilProvider,
      Provider<Context> contextProvider,
      Provider<CommonPreferences> developerSettingsProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider) {
    // Static entry point that only wraps the given providers; nothing is resolved until get() is
    // called.
    return new DeviceInfoCollector_Factory(persistentPrefsProvider, permissionUtilProvider, contextProvider, developerSettingsProvider, devicePolicyManagerProvider);
  }

  public static DeviceInfoCollector newInstance(CommonPreferences persistentPrefs,
      PermissionUtil permissionUtil, Context context, CommonPreferences developerSettings,
      DevicePolicyManager devicePolicyManager) {
    // Lets callers that already hold the dependencies build a collector without providers.
    return new DeviceInfoCollector(persistentPrefs, permissionUtil, context, developerSettings, devicePolicyManager);
  }
}
