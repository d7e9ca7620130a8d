/*
 * Builds the TimedCache from four dependencies passed to OktaModule.provideTimedCache: the
 * application Context, a Clock, a CommonPreferences store and a ThreadRunner. The constructor and
 * create() only store the providers. Each get() resolves all four in argument order and hands them
 * to the static helper, which calls the module and checks the result for null.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideTimedCacheFactory implements Factory<TimedCache> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Several CommonPreferences bindings exist, and the one that arrives here depends on the
   * component's wiring; the type alone does not pick it.
   */
  private final Provider<CommonPreferences> prefsProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  public OktaModule_ProvideTimedCacheFactory(
      OktaModule module,
      Provider<Context> applicationContextProvider,
      Provider<Clock> clockProvider,
      Provider<CommonPreferences> prefsProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.clockProvider = clockProvider;
    this.prefsProvider = prefsProvider;
    this.threadRunnerProvider = threadRunnerProvider;
  }

  @Override
  public TimedCache get() {
    // All four providers are resolved before the module is called, so a failure in any of them
    // stops the cache from being built.
    return provideTimedCache(
        module,
        applicationContextProvider.get(),
        clockProvider.get(),
        prefsProvider.get(),
        threadRunnerProvider.get());
  }

  public static OktaModule_ProvideTimedCacheFactory create(
      OktaModule module,
      Provider<Context> applicationContextProvider,
      Provider<Clock> clockProvider,
      Provider<CommonPreferences> prefsProvider,
      Provider<ThreadRunner> threadRunnerProvider) {
    return new OktaModule_ProvideTimedCacheFactory(
        module, applicationContextProvider, clockProvider, prefsProvider, threadRunnerProvider);
  }

  public static TimedCache provideTimedCache(
      OktaModule instance,
      Context appContext,
      Clock clock,
      CommonPreferences prefs,
      ThreadRunner threadRunner) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTimedCache(appContext, clock, prefs, threadRunner));
  }
}
