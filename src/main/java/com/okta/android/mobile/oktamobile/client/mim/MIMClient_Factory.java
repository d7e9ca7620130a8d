/*
 * Builds MIMClient instances for Dagger's object graph. The factory holds one Provider for each of
 * the thirteen dependencies of the MIMClient constructor and fills them once, through the
 * constructor or the static create method. Each get call asks every provider for a value, in
 * constructor order, and passes the values to newInstance, which calls the MIMClient constructor.
 * Code that already has the dependencies can call newInstance directly and skip the providers.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.DeviceStateUtil;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, so get is the only entry point the injector needs. Every
 * get returns a new MIMClient, and each one keeps its own pending enrollment listeners and flag
 * state.
 */
public final class MIMClient_Factory implements Factory<MIMClient> {
  /**
   * Each provider field pairs with the MIMClient constructor parameter of the same type. The
   * providers are kept rather than resolved here, so no dependency is fetched until get runs.
   */
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<UserAgentManager> userAgentManagerProvider;

  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<EnrollmentStorage> enrollmentStorageProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider;

  private final Provider<DeviceStateUtil> deviceStateUtilProvider;

  private final Provider<OrgSettingsManager> orgSettingsManagerProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  private final Provider<OktaHttpClient> oktaHttpClientProvider;

  private final Provider<EnrollmentManager> enrollmentManagerProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never triggers
   * creation of any dependency. A provider that cannot supply its value fails only later, inside
   * get.
   */
  public MIMClient_Factory(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<UserAgentManager> userAgentManagerProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<EnrollmentStorage> enrollmentStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider,
      Provider<DeviceStateUtil> deviceStateUtilProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<OktaHttpClient> oktaHttpClientProvider,
      Provider<EnrollmentManager> enrollmentManagerProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.userAgentManagerProvider = userAgentManagerProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.enrollmentStorageProvider = enrollmentStorageProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.gcmRegistrationStorageProvider = gcmRegistrationStorageProvider;
    this.deviceStateUtilProvider = deviceStateUtilProvider;
    this.orgSettingsManagerProvider = orgSettingsManagerProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.oktaHttpClientProvider = oktaHttpClientProvider;
    this.enrollmentManagerProvider = enrollmentManagerProvider;
  }

  /**
   * Resolves all thirteen providers on every call. Whether two MIMClient instances share a
   * dependency depends on what each provider returns, not on this factory.
   */
  @Override
  public MIMClient get() {
    // Arguments are passed by position, and their order matches the MIMClient constructor: the API
    // client, user agent manager, cached token, session, enrollment storage, base URL, device
    // info, GCM storage, device state, org settings, enrollment state, HTTP client and enrollment
    // manager.
    return newInstance(
        (MdmApiClient) mdmApiClientProvider.get(),
        (UserAgentManager) userAgentManagerProvider.get(),
        (CachedApiTokenStorage) cachedApiTokenStorageProvider.get(),
        (SessionStorage) sessionStorageProvider.get(),
        (EnrollmentStorage) enrollmentStorageProvider.get(),
        (BaseUrlStorage) baseUrlStorageProvider.get(),
        (DeviceInfoCollector) deviceInfoCollectorProvider.get(),
        (GcmRegistrationStorage) gcmRegistrationStorageProvider.get(),
        (DeviceStateUtil) deviceStateUtilProvider.get(),
        (OrgSettingsManager) orgSettingsManagerProvider.get(),
        (EnrollmentStateCollector) enrollmentStateCollectorProvider.get(),
        (OktaHttpClient) oktaHttpClientProvider.get(),
        (EnrollmentManager) enrollmentManagerProvider.get());
  }

  /**
   * Static entry point that wraps the given providers in a new factory. It adds nothing beyond the
   * constructor, and the parameter order is the same.
   */
  public static MIMClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<UserAgentManager> userAgentManagerProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<EnrollmentStorage> enrollmentStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider,
      Provider<DeviceStateUtil> deviceStateUtilProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<OktaHttpClient> oktaHttpClientProvider,
      Provider<EnrollmentManager> enrollmentManagerProvider) {
    return new MIMClient_Factory(
        mdmApiClientProvider,
        userAgentManagerProvider,
        cachedApiTokenStorageProvider,
        sessionStorageProvider,
        enrollmentStorageProvider,
        baseUrlStorageProvider,
        deviceInfoCollectorProvider,
        gcmRegistrationStorageProvider,
        deviceStateUtilProvider,
        orgSettingsManagerProvider,
        enrollmentStateCollectorProvider,
        oktaHttpClientProvider,
        enrollmentManagerProvider);
  }

  /**
   * Creates a MIMClient from values that are already resolved, with no Provider in between. get
   * goes through this method, so this is the only place in the factory that calls the MIMClient
   * constructor.
   */
  public static MIMClient newInstance(
      MdmApiClient mdmApiClient,
      UserAgentManager userAgentManager,
      CachedApiTokenStorage cachedApiTokenStorage,
      SessionStorage sessionStorage,
      EnrollmentStorage enrollmentStorage,
      BaseUrlStorage baseUrlStorage,
      DeviceInfoCollector deviceInfoCollector,
      GcmRegistrationStorage gcmRegistrationStorage,
      DeviceStateUtil deviceStateUtil,
      OrgSettingsManager orgSettingsManager,
      EnrollmentStateCollector enrollmentStateCollector,
      OktaHttpClient oktaHttpClient,
      EnrollmentManager enrollmentManager) {
    // The order here must follow the MIMClient constructor. If a parameter is added to or removed
    // from that constructor, the fields, the constructor, create, get and this call all need the
    // same change.
    return new MIMClient(
        mdmApiClient,
        userAgentManager,
        cachedApiTokenStorage,
        sessionStorage,
        enrollmentStorage,
        baseUrlStorage,
        deviceInfoCollector,
        gcmRegistrationStorage,
        deviceStateUtil,
        orgSettingsManager,
        enrollmentStateCollector,
        oktaHttpClient,
        enrollmentManager);
  }
}
