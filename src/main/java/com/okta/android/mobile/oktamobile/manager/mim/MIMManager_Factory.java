/*
 * Supplies MIMManager instances for Dagger from nine providers, one for each constructor argument.
 * The constructor and create only store the providers. get resolves each provider once per call,
 * in argument order, and passes the results to newInstance, which runs the MIMManager constructor.
 * Every get call yields a new MIMManager, so whether managers are shared depends on how this
 * factory is bound.
 */
package com.okta.android.mobile.oktamobile.manager.mim;

import android.content.Context;

import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract, so anything that needs a MIMManager asks this object
 * through get.
 */
public final class MIMManager_Factory implements Factory<MIMManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<MIMClient> mimClientProvider;

  private final Provider<MIMEnrollmentInfo> mimEnrollmentInfoProvider;

  private final Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider;

  private final Provider<MobileJobManager> mobileJobManagerProvider;

  private final Provider<EnrollmentStateStorage> enrollmentStateStorageProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  /**
   * This provider must yield the preferences that the MIMManager constructor marks with a named
   * qualifier. Dagger chooses the binding by that qualifier when it wires this provider.
   */
  private final Provider<CommonPreferences> prefsProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them. A null provider only shows up as a
   * NullPointerException once get runs.
   */
  public MIMManager_Factory(Provider<Clock> clockProvider, Provider<MIMClient> mimClientProvider,
      Provider<MIMEnrollmentInfo> mimEnrollmentInfoProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider,
      Provider<MobileJobManager> mobileJobManagerProvider,
      Provider<EnrollmentStateStorage> enrollmentStateStorageProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<CommonPreferences> prefsProvider, Provider<Context> contextProvider) {
    this.clockProvider = clockProvider;
    this.mimClientProvider = mimClientProvider;
    this.mimEnrollmentInfoProvider = mimEnrollmentInfoProvider;
    this.delAuthCredsCacheManagerProvider = delAuthCredsCacheManagerProvider;
    this.mobileJobManagerProvider = mobileJobManagerProvider;
    this.enrollmentStateStorageProvider = enrollmentStateStorageProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.prefsProvider = prefsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MIMManager get() {
    // Resolves the nine providers left to right, in the order of the MIMManager constructor. The
    // constructor passes its first argument, the Clock, straight to the superclass constructor.
    return newInstance(clockProvider.get(), mimClientProvider.get(), mimEnrollmentInfoProvider.get(), delAuthCredsCacheManagerProvider.get(), mobileJobManagerProvider.get(), enrollmentStateStorageProvider.get(), enrollmentStateCollectorProvider.get(), prefsProvider.get(), contextProvider.get());
  }

  /**
   * Gives the same result as the constructor, with the providers taken in the same order.
   */
  public static MIMManager_Factory create(Provider<Clock> clockProvider,
      Provider<MIMClient> mimClientProvider, Provider<MIMEnrollmentInfo> mimEnrollmentInfoProvider,
      Provider<DelAuthCredsCacheManager> delAuthCredsCacheManagerProvider,
      Provider<MobileJobManager> mobileJobManagerProvider,
      Provider<EnrollmentStateStorage> enrollmentStateStorageProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<CommonPreferences> prefsProvider, Provider<Context> contextProvider) {
    return new MIMManager_Factory(clockProvider, mimClientProvider, mimEnrollmentInfoProvider, delAuthCredsCacheManagerProvider, mobileJobManagerProvider, enrollmentStateStorageProvider, enrollmentStateCollectorProvider, prefsProvider, contextProvider);
  }

  /**
   * Passes the arguments to the MIMManager constructor by position. Keep this order in step with
   * that constructor, get and create whenever one of them changes.
   */
  public static MIMManager newInstance(Clock clock, MIMClient mimClient,
      MIMEnrollmentInfo mimEnrollmentInfo, DelAuthCredsCacheManager delAuthCredsCacheManager,
      MobileJobManager mobileJobManager, EnrollmentStateStorage enrollmentStateStorage,
      EnrollmentStateCollector enrollmentStateCollector, CommonPreferences prefs, Context context) {
    return new MIMManager(clock, mimClient, mimEnrollmentInfo, delAuthCredsCacheManager, mobileJobManager, enrollmentStateStorage, enrollmentStateCollector, prefs, context);
  }
}
