/*
 * Lets Dagger build an AfwClient. It keeps one Provider for each of the client's seven constructor
 * dependencies and, on each get(), pulls a value from every provider and passes them in
 * constructor order to a new AfwClient. Because get() always goes through newInstance, which calls
 * new, each call returns a fresh client. Any sharing of the underlying dependencies depends on how
 * the providers themselves are scoped.
 */
package com.okta.android.mobile.oktamobile.client.afw;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AfwClient_Factory implements Factory<AfwClient> {
  /**
   * Each provider field is read only in get(). A provider is asked for its value there and not at
   * construction, so it is not consulted until a client is needed.
   */
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<UserAgentManager> userAgentManagerProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<EnrollmentStorage> enrollmentStorageProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Provider<OktaHttpClient> oktaHttpClientProvider;

  public AfwClient_Factory(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<UserAgentManager> userAgentManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<EnrollmentStorage> enrollmentStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<OktaHttpClient> oktaHttpClientProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.userAgentManagerProvider = userAgentManagerProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.enrollmentStorageProvider = enrollmentStorageProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.oktaHttpClientProvider = oktaHttpClientProvider;
  }

  /**
   * The argument order must match the AfwClient constructor exactly. Several parameters share no
   * type, so a misorder would not compile, but that order is what keeps each dependency in its
   * place.
   */
  @Override
  public AfwClient get() {
    return newInstance(
        mdmApiClientProvider.get(),
        userAgentManagerProvider.get(),
        sessionStorageProvider.get(),
        enrollmentStorageProvider.get(),
        baseUrlStorageProvider.get(),
        deviceInfoCollectorProvider.get(),
        oktaHttpClientProvider.get());
  }

  /**
   * A static entry point that only wraps the constructor, so callers can obtain the factory
   * without calling new on it.
   */
  public static AfwClient_Factory create(
      Provider<MdmApiClient> mdmApiClientProvider,
      Provider<UserAgentManager> userAgentManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<EnrollmentStorage> enrollmentStorageProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<OktaHttpClient> oktaHttpClientProvider) {
    return new AfwClient_Factory(
        mdmApiClientProvider,
        userAgentManagerProvider,
        sessionStorageProvider,
        enrollmentStorageProvider,
        baseUrlStorageProvider,
        deviceInfoCollectorProvider,
        oktaHttpClientProvider);
  }

  /**
   * Builds a client straight from ready values, skipping the providers. get() delegates here, so
   * both paths create clients the same way.
   */
  public static AfwClient newInstance(
      MdmApiClient mdmApiClient,
      UserAgentManager userAgentManager,
      SessionStorage sessionStorage,
      EnrollmentStorage enrollmentStorage,
      BaseUrlStorage baseUrlStorage,
      DeviceInfoCollector deviceInfoCollector,
      OktaHttpClient oktaHttpClient) {
    return new AfwClient(
        mdmApiClient,
        userAgentManager,
        sessionStorage,
        enrollmentStorage,
        baseUrlStorage,
        deviceInfoCollector,
        oktaHttpClient);
  }
}
