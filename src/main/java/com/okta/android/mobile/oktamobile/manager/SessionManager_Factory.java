/*
 * Builds SessionManager objects for a Dagger graph from nine injected Providers. The constructor
 * and create only store those providers; get() asks each one for a value and hands all nine, in a
 * fixed order, to newInstance, which calls the SessionManager constructor. The factory keeps no
 * SessionManager between calls, so each get() builds a new one, and any sharing of a single
 * instance has to be arranged outside this class.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;

import com.okta.android.mobile.oktamobile.client.session.SessionClient;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A Dagger Factory whose get() is the only method that pulls values from the providers;
 * constructing the factory does not touch any dependency.
 */
public final class SessionManager_Factory implements Factory<SessionManager> {
  /**
   * Each field holds one provider and is read only in get(); none is resolved until get() runs, so
   * a dependency is created or fetched again on every call.
   */
  private final Provider<SessionClient> sessionClientProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<BaseUrlStorage> baseURLStorageProvider;

  private final Provider<CustomUrlStorage> customURLStorageProvider;

  private final Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider;

  private final Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  public SessionManager_Factory(
      Provider<SessionClient> sessionClientProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<BaseUrlStorage> baseURLStorageProvider,
      Provider<CustomUrlStorage> customURLStorageProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    this.sessionClientProvider = sessionClientProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.baseURLStorageProvider = baseURLStorageProvider;
    this.customURLStorageProvider = customURLStorageProvider;
    this.delAuthCredsCacheStorageProvider = delAuthCredsCacheStorageProvider;
    this.delAuthCredsCacheManagerProvider = delAuthCredsCacheManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.deviceTrustInfoStorageProvider = deviceTrustInfoStorageProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
  }

  /**
   * Each provider is called once per get(), in the same order as the SessionManager constructor's
   * parameters; if any provider throws, the remaining ones are not called and no SessionManager is
   * built.
   */
  @Override
  public SessionManager get() {
    return newInstance(
        sessionClientProvider.get(),
        sessionStorageProvider.get(),
        baseURLStorageProvider.get(),
        customURLStorageProvider.get(),
        delAuthCredsCacheStorageProvider.get(),
        delAuthCredsCacheManagerProvider.get(),
        applicationContextProvider.get(),
        deviceTrustInfoStorageProvider.get(),
        deviceInfoCollectorProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, so callers can obtain a factory
   * without naming the constructor.
   */
  public static SessionManager_Factory create(
      Provider<SessionClient> sessionClientProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<BaseUrlStorage> baseURLStorageProvider,
      Provider<CustomUrlStorage> customURLStorageProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider,
      Provider<Context> applicationContextProvider,
      Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider) {
    return new SessionManager_Factory(
        sessionClientProvider,
        sessionStorageProvider,
        baseURLStorageProvider,
        customURLStorageProvider,
        delAuthCredsCacheStorageProvider,
        delAuthCredsCacheManagerProvider,
        applicationContextProvider,
        deviceTrustInfoStorageProvider,
        deviceInfoCollectorProvider);
  }

  /**
   * Skips the providers entirely for callers that already hold the nine dependencies. The argument
   * order must match the SessionManager constructor exactly; if that constructor changes, this
   * method, get() and create all have to change together.
   */
  public static SessionManager newInstance(
      SessionClient sessionClient,
      SessionStorage sessionStorage,
      BaseUrlStorage baseURLStorage,
      CustomUrlStorage customURLStorage,
      DelAuthCredsCacheStorage delAuthCredsCacheStorage,
      DelAuthCredsCacheManager delAuthCredsCacheManager,
      Context applicationContext,
      DeviceTrustInfoStorage deviceTrustInfoStorage,
      DeviceInfoCollector deviceInfoCollector) {
    return new SessionManager(
        sessionClient,
        sessionStorage,
        baseURLStorage,
        customURLStorage,
        delAuthCredsCacheStorage,
        delAuthCredsCacheManager,
        applicationContext,
        deviceTrustInfoStorage,
        deviceInfoCollector);
  }
}
