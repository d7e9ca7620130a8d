/*
 * Builds OrgSettingsManager objects for Dagger. The factory keeps one Provider for each
 * constructor dependency, and get asks each provider for a value and passes the three values to
 * the constructor through newInstance. create and the public constructor both yield a factory,
 * while newInstance skips providers altogether for callers that already hold the dependencies.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.lib.android.networking.api.internal.client.FeatureClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgSettingsManager_Factory implements Factory<OrgSettingsManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<FeatureClient> featureClientProvider;

  private final Provider<OrgSettingsStorage> orgSettingsStorageProvider;

  public OrgSettingsManager_Factory(
      Provider<Clock> clockProvider,
      Provider<FeatureClient> featureClientProvider,
      Provider<OrgSettingsStorage> orgSettingsStorageProvider) {
    this.clockProvider = clockProvider;
    this.featureClientProvider = featureClientProvider;
    this.orgSettingsStorageProvider = orgSettingsStorageProvider;
  }

  @Override
  public OrgSettingsManager get() {
    // Each call to get pulls values from the providers again and returns a new manager. The
    // factory caches nothing itself, so any sharing of managers or dependencies depends on the
    // providers.
    return newInstance(clockProvider.get(), featureClientProvider.get(), orgSettingsStorageProvider.get());
  }

  public static OrgSettingsManager_Factory create(
      Provider<Clock> clockProvider,
      Provider<FeatureClient> featureClientProvider,
      Provider<OrgSettingsStorage> orgSettingsStorageProvider) {
    return new OrgSettingsManager_Factory(clockProvider, featureClientProvider, orgSettingsStorageProvider);
  }

  public static OrgSettingsManager newInstance(Clock clock, FeatureClient featureClient,
      OrgSettingsStorage orgSettingsStorage) {
    return new OrgSettingsManager(clock, featureClient, orgSettingsStorage);
  }
}
