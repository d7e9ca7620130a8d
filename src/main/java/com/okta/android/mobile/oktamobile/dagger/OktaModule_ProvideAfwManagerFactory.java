/*
 * Supplies AfwManager by calling OktaModule.provideAfwManager with a Context, an AfWUtil and a
 * lazy handle on NativeAfwManager. Unlike the neighbouring factories, it returns the result
 * without a not-null check, so the module's null for non-native AfW reaches the caller unchanged.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.NativeAfwManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OktaModule_ProvideAfwManagerFactory implements Factory<AfwManager> {
  private final OktaModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<AfWUtil> afWUtilProvider;

  /**
   * Held as a plain Provider; it only becomes a Lazy inside get().
   */
  private final Provider<NativeAfwManager> nativeAfwManagerLazyProvider;

  public OktaModule_ProvideAfwManagerFactory(OktaModule module,
      Provider<Context> applicationContextProvider, Provider<AfWUtil> afWUtilProvider,
      Provider<NativeAfwManager> nativeAfwManagerLazyProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.afWUtilProvider = afWUtilProvider;
    this.nativeAfwManagerLazyProvider = nativeAfwManagerLazyProvider;
  }

  @Override
  public AfwManager get() {
    // DoubleCheck.lazy wraps the provider in a new Lazy on each get(). NativeAfwManager is then
    // built at most once per call, and not at all when the module takes the null branch.
    return provideAfwManager(module, applicationContextProvider.get(), afWUtilProvider.get(), DoubleCheck.lazy(nativeAfwManagerLazyProvider));
  }

  public static OktaModule_ProvideAfwManagerFactory create(OktaModule module,
      Provider<Context> applicationContextProvider, Provider<AfWUtil> afWUtilProvider,
      Provider<NativeAfwManager> nativeAfwManagerLazyProvider) {
    return new OktaModule_ProvideAfwManagerFactory(module, applicationContextProvider, afWUtilProvider, nativeAfwManagerLazyProvider);
  }

  public static AfwManager provideAfwManager(OktaModule instance, Context applicationContext,
      AfWUtil afwUtil, Lazy<NativeAfwManager> nativeAfwManagerLazy) {
    return instance.provideAfwManager(applicationContext, afwUtil, nativeAfwManagerLazy);
  }
}
