/*
 * Supplies CustomUrlStorage by passing a URLStorageImpl from its provider to
 * OktaModule.provideCustomUrlStorage, which returns that same object typed as the interface.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideCustomUrlStorageFactory implements Factory<CustomUrlStorage> {
  private final OktaModule module;

  private final Provider<URLStorageImpl> urlStorageImplProvider;

  public OktaModule_ProvideCustomUrlStorageFactory(OktaModule module,
      Provider<URLStorageImpl> urlStorageImplProvider) {
    this.module = module;
    this.urlStorageImplProvider = urlStorageImplProvider;
  }

  @Override
  public CustomUrlStorage get() {
    // The same URLStorageImpl class also backs BaseUrlStorage, so both interfaces are served by
    // it.
    return provideCustomUrlStorage(module, urlStorageImplProvider.get());
  }

  public static OktaModule_ProvideCustomUrlStorageFactory create(OktaModule module,
      Provider<URLStorageImpl> urlStorageImplProvider) {
    return new OktaModule_ProvideCustomUrlStorageFactory(module, urlStorageImplProvider);
  }

  public static CustomUrlStorage provideCustomUrlStorage(OktaModule instance,
      URLStorageImpl urlStorage) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() only ever returns a non-null storage.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomUrlStorage(urlStorage));
  }
}
