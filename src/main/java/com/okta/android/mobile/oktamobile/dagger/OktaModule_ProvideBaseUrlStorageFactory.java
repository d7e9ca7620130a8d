/*
 * Supplies BaseUrlStorage by passing a URLStorageImpl from its provider to
 * OktaModule.provideBaseUrlStorage, which returns the same object typed as the interface.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideBaseUrlStorageFactory implements Factory<BaseUrlStorage> {
  private final OktaModule module;

  private final Provider<URLStorageImpl> urlStorageImplProvider;

  public OktaModule_ProvideBaseUrlStorageFactory(OktaModule module,
      Provider<URLStorageImpl> urlStorageImplProvider) {
    this.module = module;
    this.urlStorageImplProvider = urlStorageImplProvider;
  }

  @Override
  public BaseUrlStorage get() {
    // The URLStorageImpl is fetched from the provider on each get() instead of being kept in a
    // field.
    return provideBaseUrlStorage(module, urlStorageImplProvider.get());
  }

  public static OktaModule_ProvideBaseUrlStorageFactory create(OktaModule module,
      Provider<URLStorageImpl> urlStorageImplProvider) {
    return new OktaModule_ProvideBaseUrlStorageFactory(module, urlStorageImplProvider);
  }

  public static BaseUrlStorage provideBaseUrlStorage(OktaModule instance,
      URLStorageImpl urlStorage) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands out a null.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrlStorage(urlStorage));
  }
}
