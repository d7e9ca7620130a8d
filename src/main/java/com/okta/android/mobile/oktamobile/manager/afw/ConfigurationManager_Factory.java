/*
 * Dagger factory for ConfigurationManager that holds a provider for each of its six constructor
 * dependencies: Clock, AfwManager, AppRestrictionStorage, AfwClient, AfWUtil and
 * DelAuthCredsCacheManager. Each get call resolves all six and builds a new manager. create
 * packages the providers into a factory, and newInstance builds straight from resolved values.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.client.afw.AfwClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.storage.afw.AppRestrictionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationManager_Factory implements Factory<ConfigurationManager> {
  /**
   * The Clock goes to the NetworkCacheManager base constructor rather than to a field of the
   * manager.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<AfwManager> afwManagerProvider;

  private final Provider<AppRestrictionStorage> appRestrictionStorageProvider;

  private final Provider<AfwClient> afwClientProvider;

  private final Provider<AfWUtil> afWUtilProvider;

  private final Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get.
   */
  public ConfigurationManager_Factory(Provider<Clock> clockProvider,
      Provider<AfwManager> afwManagerProvider,
      Provider<AppRestrictionStorage> appRestrictionStorageProvider,
      Provider<AfwClient> afwClientProvider, Provider<AfWUtil> afWUtilProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider) {
    this.clockProvider = clockProvider;
    this.afwManagerProvider = afwManagerProvider;
    this.appRestrictionStorageProvider = appRestrictionStorageProvider;
    this.afwClientProvider = afwClientProvider;
    this.afWUtilProvider = afWUtilProvider;
    this.delAuthCredsCacheManagerProvider = delAuthCredsCacheManagerProvider;
  }

  @Override
  public ConfigurationManager get() {
    // Argument order mirrors the ConfigurationManager constructor. Adding or reordering a
    // dependency there needs the same change here, in create, in newInstance and in the field
    // list.
    return newInstance(clockProvider.get(), afwManagerProvider.get(), appRestrictionStorageProvider.get(), afwClientProvider.get(), afWUtilProvider.get(), delAuthCredsCacheManagerProvider.get());
  }

  public static ConfigurationManager_Factory create(Provider<Clock> clockProvider,
      Provider<AfwManager> afwManagerProvider,
      Provider<AppRestrictionStorage> appRestrictionStorageProvider,
      Provider<AfwClient> afwClientProvider, Provider<AfWUtil> afWUtilProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider) {
    return new ConfigurationManager_Factory(clockProvider, afwManagerProvider, appRestrictionStorageProvider, afwClientProvider, afWUtilProvider, delAuthCredsCacheManagerProvider);
  }

  /**
   * Builds directly when the six dependencies are already at hand.
   */
  public static ConfigurationManager newInstance(Clock clock, AfwManager afwManager,
      AppRestrictionStorage appRestrictionStorage, AfwClient afwClient, AfWUtil afWUtil,
      DelAuthCredsCacheManager delAuthCredsCacheManager) {
    return new ConfigurationManager(clock, afwManager, appRestrictionStorage, afwClient, afWUtil, delAuthCredsCacheManager);
  }
}
