/*
 * Builds OMMWifiManager from eight providers, one for each argument of newInstance, and calls each
 * only when get() runs. No instance is kept, so every get() returns a new OMMWifiManager built
 * from whatever the providers return at that moment. create() is the static form of the
 * constructor, and newInstance() is the path that hands already resolved objects to the
 * OMMWifiManager constructor.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs;
import com.okta.android.mobile.oktamobile.manager.mim.CertificateManager;
import com.okta.android.mobile.oktamobile.storage.WifiConfigStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} that creates instances of {@link OMMWifiManager} using the constructor annotated with
 * {@link @Inject}.
 */
public final class OMMWifiManager_Factory implements Factory<OMMWifiManager> {
  private final Provider<WifiConfigStorage> wifiConfigStorageProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IOUtil> ioUtilProvider;

  private final Provider<CertificateManager> certificateManagerProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  /**
   * DelAuthCredsCacheManager is used without an import because it is in this same package.
   */
  private final Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider;

  private final Provider<PostCheckInJobs> postCheckInJobsProvider;

  /**
   * The WifiManager also comes through a provider, so this factory never looks up a platform
   * service itself.
   */
  private final Provider<WifiManager> wifiManagerProvider;

  /**
   * Stores the providers without calling them; create() and newInstance() take the same eight in
   * the same order, with WifiConfigStorage first and WifiManager last.
   */
  public OMMWifiManager_Factory(Provider<WifiConfigStorage> wifiConfigStorageProvider,
      Provider<Context> contextProvider, Provider<IOUtil> ioUtilProvider,
      Provider<CertificateManager> certificateManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider,
      Provider<PostCheckInJobs> postCheckInJobsProvider, Provider<WifiManager> wifiManagerProvider) {
    this.wifiConfigStorageProvider = wifiConfigStorageProvider;
    this.contextProvider = contextProvider;
    this.ioUtilProvider = ioUtilProvider;
    this.certificateManagerProvider = certificateManagerProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.delAuthCredsCacheManagerProvider = delAuthCredsCacheManagerProvider;
    this.postCheckInJobsProvider = postCheckInJobsProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override
  public OMMWifiManager get() {
    // Each provider is called once per get(), in the order of the OMMWifiManager constructor
    // arguments.
    return newInstance(wifiConfigStorageProvider.get(), contextProvider.get(), ioUtilProvider.get(), certificateManagerProvider.get(), enrollmentStateCollectorProvider.get(), delAuthCredsCacheManagerProvider.get(), postCheckInJobsProvider.get(), wifiManagerProvider.get());
  }

  public static OMMWifiManager_Factory create(
      Provider<WifiConfigStorage> wifiConfigStorageProvider, Provider<Context> contextProvider,
      Provider<IOUtil> ioUtilProvider, Provider<CertificateManager> certificateManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider,
      Provider<PostCheckInJobs> postCheckInJobsProvider,
      Provider<WifiManager> wifiManagerProvider) {
    return new OMMWifiManager_Factory(wifiConfigStorageProvider, contextProvider, ioUtilProvider, certificateManagerProvider, enrollmentStateCollectorProvider, delAuthCredsCacheManagerProvider, postCheckInJobsProvider, wifiManagerProvider);
  }

  /**
   * Passes its eight arguments, unchanged and in the same order, to the OMMWifiManager
   * constructor.
   */
  public static OMMWifiManager newInstance(WifiConfigStorage wifiConfigStorage, Context context,
      IOUtil ioUtil, CertificateManager certificateManager,
      EnrollmentStateCollector enrollmentStateCollector, DelAuthCredsCacheManager delAuthCredsCacheManager,
      PostCheckInJobs postCheckInJobs, WifiManager wifiManager) {
    return new OMMWifiManager(wifiConfigStorage, context, ioUtil, certificateManager, enrollmentStateCollector, delAuthCredsCacheManager, postCheckInJobs, wifiManager);
  }
}
