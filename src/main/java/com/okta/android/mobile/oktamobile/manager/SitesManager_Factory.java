/*
 * Builds SitesManager instances for Dagger from Clock, SitesClient and AuthSiteCredClient
 * providers. get() resolves all three on each call and passes them, in constructor order, to
 * newInstance, which creates a new SitesManager every time. create is a static equivalent of the
 * constructor.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.client.sites.AuthSiteCredClient;
import com.okta.android.mobile.oktamobile.client.sites.SitesClient;
import com.okta.android.mobile.oktamobile.framework.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SitesManager_Factory implements Factory<SitesManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<SitesClient> sitesClientProvider;

  private final Provider<AuthSiteCredClient> authSiteCredClientProvider;

  public SitesManager_Factory(Provider<Clock> clockProvider,
      Provider<SitesClient> sitesClientProvider,
      Provider<AuthSiteCredClient> authSiteCredClientProvider) {
    this.clockProvider = clockProvider;
    this.sitesClientProvider = sitesClientProvider;
    this.authSiteCredClientProvider = authSiteCredClientProvider;
  }

  /**
   * Each call builds a separate SitesManager, and the factory keeps none of them.
   */
  @Override
  public SitesManager get() {
    return newInstance(clockProvider.get(), sitesClientProvider.get(), authSiteCredClientProvider.get());
  }

  public static SitesManager_Factory create(Provider<Clock> clockProvider,
      Provider<SitesClient> sitesClientProvider,
      Provider<AuthSiteCredClient> authSiteCredClientProvider) {
    return new SitesManager_Factory(clockProvider, sitesClientProvider, authSiteCredClientProvider);
  }

  /**
   * Lets a caller that already holds the three objects build a SitesManager without wrapping them
   * in Providers.
   */
  public static SitesManager newInstance(Clock clock, SitesClient sitesClient,
      AuthSiteCredClient authSiteCredClient) {
    return new SitesManager(clock, sitesClient, authSiteCredClient);
  }
}
