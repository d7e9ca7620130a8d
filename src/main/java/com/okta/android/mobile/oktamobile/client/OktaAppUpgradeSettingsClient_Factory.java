/*
 * Dagger factory that builds a new OktaAppUpgradeSettingsClient on each get() from one OKApiClient
 * provider. The provider is resolved only inside get(), and newInstance builds a client directly
 * from an already resolved OKApiClient.
 */
package com.okta.android.mobile.oktamobile.client;

import com.okta.lib.android.networking.framework.client.OKApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OktaAppUpgradeSettingsClient_Factory implements Factory<OktaAppUpgradeSettingsClient> {
  private final Provider<OKApiClient> okApiClientProvider;

  public OktaAppUpgradeSettingsClient_Factory(Provider<OKApiClient> okApiClientProvider) {
    this.okApiClientProvider = okApiClientProvider;
  }

  @Override
  public OktaAppUpgradeSettingsClient get() {
    // Every call resolves the provider and returns a new client.
    return newInstance(okApiClientProvider.get());
  }

  public static OktaAppUpgradeSettingsClient_Factory create(
      Provider<OKApiClient> okApiClientProvider) {
    return new OktaAppUpgradeSettingsClient_Factory(okApiClientProvider);
  }

  public static OktaAppUpgradeSettingsClient newInstance(OKApiClient okApiClient) {
    return new OktaAppUpgradeSettingsClient(okApiClient);
  }
}
