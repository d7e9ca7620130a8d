/*
 * Builds NativeAfwManager objects for Dagger injection from seventeen providers, one for each
 * constructor argument. The constructor or the static create method only stores the providers. get
 * then takes one value from each provider and hands them to newInstance, which calls the
 * NativeAfwManager constructor directly. Callers that already hold the dependencies can call
 * newInstance on their own. Every get call constructs a new NativeAfwManager; whether the
 * dependencies are shared between calls depends on how each provider is bound.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.storage.afw.HiddenAppStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.android.mobile.oktamobile.utilities.PermissionUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, so code that needs a NativeAfwManager only calls get and
 * never deals with the constructor's long argument list.
 */
public final class NativeAfwManager_Factory implements Factory<NativeAfwManager> {
  /**
   * Each provider field stays unresolved until get runs, so no dependency is created or fetched
   * while the factory itself is built.
   */
  private final Provider<SecureUtil> secureUtilProvider;

  private final Provider<IOUtil> ioUtilProvider;

  private final Provider<BaseUrlStorage> baseURLStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<DeviceInfoCollector> deviceInfoProvider;

  private final Provider<HiddenAppStorage> hiddenAppStorageProvider;

  private final Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider;

  private final Provider<AndroidForWorkAccountSupport> afwAccountSupportProvider;

  private final Provider<AppStoreManager> appStoreManagerProvider;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  private final Provider<PermissionUtil> permissionUtilProvider;

  private final Provider<AfWUtil> afWUtilProvider;

  private final Provider<TouchSettingStorage> touchSettingStorageProvider;

  private final Provider<PinSettingsStorage> pinSettingsStorageProvider;

  private final Provider<OrgSettingsStorage> orgSettingsStorageProvider;

  private final Provider<Context> contextProvider;

  /**
   * This provider feeds the parameter called preferences in newInstance. The names differ, and
   * only the argument position links them.
   */
  private final Provider<CommonPreferences> persistentPrefsProvider;

  /**
   * Stores the providers unchanged, without calling them or checking them for null. A null
   * provider therefore fails only later, with a NullPointerException when get dereferences it.
   */
  public NativeAfwManager_Factory(Provider<SecureUtil> secureUtilProvider,
      Provider<IOUtil> ioUtilProvider, Provider<BaseUrlStorage> baseURLStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoProvider,
      Provider<HiddenAppStorage> hiddenAppStorageProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<AndroidForWorkAccountSupport> afwAccountSupportProvider,
      Provider<AppStoreManager> appStoreManagerProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider, Provider<AfWUtil> afWUtilProvider,
      Provider<TouchSettingStorage> touchSettingStorageProvider,
      Provider<PinSettingsStorage> pinSettingsStorageProvider,
      Provider<OrgSettingsStorage> orgSettingsStorageProvider, Provider<Context> contextProvider,
      Provider<CommonPreferences> persistentPrefsProvider) {
    this.secureUtilProvider = secureUtilProvider;
    this.ioUtilProvider = ioUtilProvider;
    this.baseURLStorageProvider = baseURLStorageProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.hiddenAppStorageProvider = hiddenAppStorageProvider;
    this.delAuthCredsCacheStorageProvider = delAuthCredsCacheStorageProvider;
    this.afwAccountSupportProvider = afwAccountSupportProvider;
    this.appStoreManagerProvider = appStoreManagerProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.afWUtilProvider = afWUtilProvider;
    this.touchSettingStorageProvider = touchSettingStorageProvider;
    this.pinSettingsStorageProvider = pinSettingsStorageProvider;
    this.orgSettingsStorageProvider = orgSettingsStorageProvider;
    this.contextProvider = contextProvider;
    this.persistentPrefsProvider = persistentPrefsProvider;
  }

  @Override
  public NativeAfwManager get() {
    // Java evaluates arguments left to right, so the providers are resolved in parameter order
    // before one new manager is built. If any provider throws, the later providers are not called
    // and no manager is created.
    return newInstance(secureUtilProvider.get(), ioUtilProvider.get(), baseURLStorageProvider.get(), sessionStorageProvider.get(), deviceInfoProvider.get(), hiddenAppStorageProvider.get(), delAuthCredsCacheStorageProvider.get(), afwAccountSupportProvider.get(), appStoreManagerProvider.get(), devicePolicyManagerProvider.get(), permissionUtilProvider.get(), afWUtilProvider.get(), touchSettingStorageProvider.get(), pinSettingsStorageProvider.get(), orgSettingsStorageProvider.get(), contextProvider.get(), persistentPrefsProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with the same providers in the same order, so
   * callers get a factory through one named static method.
   */
  public static NativeAfwManager_Factory create(Provider<SecureUtil> secureUtilProvider,
      Provider<IOUtil> ioUtilProvider, Provider<BaseUrlStorage> baseURLStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoProvider,
      Provider<HiddenAppStorage> hiddenAppStorageProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<AndroidForWorkAccountSupport> afwAccountSupportProvider,
      Provider<AppStoreManager> appStoreManagerProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<PermissionUtil> permissionUtilProvider, Provider<AfWUtil> afWUtilProvider,
      Provider<TouchSettingStorage> touchSettingStorageProvider,
      Provider<PinSettingsStorage> pinSettingsStorageProvider,
      Provider<OrgSettingsStorage> orgSettingsStorageProvider, Provider<Context> contextProvider,
      Provider<CommonPreferences> persistentPrefsProvider) {
    return new NativeAfwManager_Factory(secureUtilProvider, ioUtilProvider, baseURLStorageProvider, sessionStorageProvider, deviceInfoProvider, hiddenAppStorageProvider, delAuthCredsCacheStorageProvider, afwAccountSupportProvider, appStoreManagerProvider, devicePolicyManagerProvider, permissionUtilProvider, afWUtilProvider, touchSettingStorageProvider, pinSettingsStorageProvider, orgSettingsStorageProvider, contextProvider, persistentPrefsProvider);
  }

  /**
   * Passes the seventeen arguments to the NativeAfwManager constructor in exactly the order
   * received. Adding, removing or reordering a constructor parameter therefore needs matching
   * changes here, in get, in create and in the constructor above. Parameters of the same type
   * could be swapped without a compile error.
   */
  public static NativeAfwManager newInstance(SecureUtil secureUtil, IOUtil ioUtil,
      BaseUrlStorage baseUrlStorage, SessionStorage sessionStorage,
      DeviceInfoCollector deviceInfoCollector, HiddenAppStorage hiddenAppStorage,
      DelAuthCredsCacheStorage delAuthCredsCacheStorage,
      AndroidForWorkAccountSupport afwAccountSupport, AppStoreManager appStoreManager,
      DevicePolicyManager devicePolicyManager, PermissionUtil permissionUtil, AfWUtil afWUtil,
      TouchSettingStorage touchSettingStorage, PinSettingsStorage pinSettingsStorage,
      OrgSettingsStorage orgSettingsStorage, Context context, CommonPreferences preferences) {
    return new NativeAfwManager(secureUtil, ioUtil, baseUrlStorage, sessionStorage, deviceInfoCollector, hiddenAppStorage, delAuthCredsCacheStorage, afwAccountSupport, appStoreManager, devicePolicyManager, permissionUtil, afWUtil, touchSettingStorage, pinSettingsStorage, orgSettingsStorage, context, preferences);
  }
}
