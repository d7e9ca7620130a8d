/*
 * Builds ExchangeManager from eight providers, one for each constructor parameter. The constructor
 * only stores the providers, and they are called only inside get(), so every get() asks each
 * provider again and returns a new ExchangeManager. create() is a static form of the constructor.
 * newInstance() skips providers entirely and passes ready objects straight to the ExchangeManager
 * constructor, and get() ends by calling it too.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;
import com.okta.android.mobile.oktamobile.storage.ExchangeListStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} that creates instances of {@link ExchangeManager} using the constructor annotated with
 * {@link @Inject}.
 */
public final class ExchangeManager_Factory implements Factory<ExchangeManager> {
  /**
   * Each provider field holds its provider uncalled; nothing is fetched until get().
   */
  private final Provider<SamsungApiHelper> samsungApiHelperProvider;

  private final Provider<ExchangeListStorage> exchangeListStorageProvider;

  private final Provider<AfwManager> afwManagerProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  private final Provider<SCEPManager> scepManagerProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<CertificateAliasStorage> certificateAliasStorageProvider;

  private final Provider<MobileJobManager> mobileJobManagerProvider;

  /**
   * Only stores the providers and calls none of them, so a dependency that cannot be produced yet
   * does not make this constructor fail.
   */
  public ExchangeManager_Factory(
      Provider<SamsungApiHelper> samsungApiHelperProvider,
      Provider<ExchangeListStorage> exchangeListStorageProvider,
      Provider<AfwManager> afwManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<SCEPManager> scepManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<CertificateAliasStorage> certificateAliasStorageProvider,
      Provider<MobileJobManager> mobileJobManagerProvider) {
    this.samsungApiHelperProvider = samsungApiHelperProvider;
    this.exchangeListStorageProvider = exchangeListStorageProvider;
    this.afwManagerProvider = afwManagerProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.scepManagerProvider = scepManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.certificateAliasStorageProvider = certificateAliasStorageProvider;
    this.mobileJobManagerProvider = mobileJobManagerProvider;
  }

  @Override
  public ExchangeManager get() {
    // Calls the providers in constructor order and then delegates to newInstance; no instance is
    // cached, so two get() calls give two separate managers.
    return newInstance(samsungApiHelperProvider.get(), exchangeListStorageProvider.get(), afwManagerProvider.get(), enrollmentStateCollectorProvider.get(), scepManagerProvider.get(), configurationManagerProvider.get(), certificateAliasStorageProvider.get(), mobileJobManagerProvider.get());
  }

  /**
   * Same as calling the constructor, with the same arguments in the same order.
   */
  public static ExchangeManager_Factory create(
      Provider<SamsungApiHelper> samsungApiHelperProvider,
      Provider<ExchangeListStorage> exchangeListStorageProvider,
      Provider<AfwManager> afwManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<SCEPManager> scepManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<CertificateAliasStorage> certificateAliasStorageProvider,
      Provider<MobileJobManager> mobileJobManagerProvider) {
    return new ExchangeManager_Factory(samsungApiHelperProvider, exchangeListStorageProvider, afwManagerProvider, enrollmentStateCollectorProvider, scepManagerProvider, configurationManagerProvider, certificateAliasStorageProvider, mobileJobManagerProvider);
  }

  /**
   * Passes its eight arguments, unchanged and in the same order, to ExchangeManager's constructor.
   */
  public static ExchangeManager newInstance(SamsungApiHelper samsungApiHelper,
      ExchangeListStorage exchangeListStorage, AfwManager afwManager,
      EnrollmentStateCollector enrollmentStateCollector, SCEPManager scepManager,
      ConfigurationManager configurationManager, CertificateAliasStorage certificateAliasStorage,
      MobileJobManager mobileJobManager) {
    return new ExchangeManager(samsungApiHelper, exchangeListStorage, afwManager, enrollmentStateCollector, scepManager, configurationManager, certificateAliasStorage, mobileJobManager);
  }
}
