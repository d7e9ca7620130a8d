/*
 * Dagger factory that builds a LogoClient from two providers. get reads both providers on each
 * call and hands their values to newInstance. Whether callers share one LogoClient depends on the
 * providers passed to create, not on this class.
 */
package com.okta.android.mobile.oktamobile.client.logo;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoClient_Factory implements Factory<LogoClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  public LogoClient_Factory(Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
  }

  @Override
  public LogoClient get() {
    // The argument order must match LogoClient's constructor, MdmApiClient then BaseUrlStorage;
    // swapping them would not compile, since the types differ.
    return newInstance(mdmApiClientProvider.get(), baseUrlStorageProvider.get());
  }

  public static LogoClient_Factory create(Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider) {
    return new LogoClient_Factory(mdmApiClientProvider, baseUrlStorageProvider);
  }

  /**
   * Skips the providers entirely, so code that already holds both objects can build a LogoClient
   * directly.
   */
  public static LogoClient newInstance(MdmApiClient mdmApiClient, BaseUrlStorage baseUrlStorage) {
    return new LogoClient(mdmApiClient, baseUrlStorage);
  }
}
