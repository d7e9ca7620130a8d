/*
 * Dagger factory that calls CommonModule to build a MobileJobManager from the provided Context and
 * Clock on each get(). The singleton scope declared on the module method is enforced by the
 * component, not by this factory.
 */
package com.okta.lib.android.common;

import android.content.Context;

import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideMobileJobManagerFactory implements Factory<MobileJobManager> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  public CommonModule_ProvideMobileJobManagerFactory(CommonModule module,
      Provider<Context> contextProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
  }

  public static CommonModule_ProvideMobileJobManagerFactory create(CommonModule module,
      Provider<Context> contextProvider, Provider<Clock> clockProvider) {
    return new CommonModule_ProvideMobileJobManagerFactory(module, contextProvider, clockProvider);
  }

  public static MobileJobManager provideMobileJobManager(CommonModule instance, Context context,
      Clock clock) {
    // Rejects a null result because the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideMobileJobManager(context, clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MobileJobManager get() {
    // Both providers are read on every call; if the component caches this factory, repeated calls
    // only reach here once.
    return provideMobileJobManager(module, contextProvider.get(), clockProvider.get());
  }
}
