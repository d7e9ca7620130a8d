/*
 * Builds KeyStoreManager instances from three providers, either through create and get or directly
 * through newInstance. get reads each provider once per call and passes the results to the
 * constructor.
 */
package com.okta.android.mobile.oktamobile.security;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.security.keystorage.KeyMetadataStorage;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyStoreManager_Factory implements Factory<KeyStoreManager> {
  private final Provider<KeyMetadataStorage> keyMetadataStorageProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<IOUtil> ioUtilProvider;

  public KeyStoreManager_Factory(
      Provider<KeyMetadataStorage> keyMetadataStorageProvider,
      Provider<Clock> clockProvider,
      Provider<IOUtil> ioUtilProvider) {
    this.keyMetadataStorageProvider = keyMetadataStorageProvider;
    this.clockProvider = clockProvider;
    this.ioUtilProvider = ioUtilProvider;
  }

  @Override
  public KeyStoreManager get() {
    // Every call builds a new KeyStoreManager; this factory caches no instance.
    return newInstance(
        keyMetadataStorageProvider.get(), clockProvider.get(), ioUtilProvider.get());
  }

  public static KeyStoreManager_Factory create(
      Provider<KeyMetadataStorage> keyMetadataStorageProvider,
      Provider<Clock> clockProvider,
      Provider<IOUtil> ioUtilProvider) {
    return new KeyStoreManager_Factory(keyMetadataStorageProvider, clockProvider, ioUtilProvider);
  }

  /**
   * Proxies {@link KeyStoreManager#KeyStoreManager(KeyMetadataStorage, Clock, IOUtil)}.
   */
  public static KeyStoreManager newInstance(
      KeyMetadataStorage keyMetadataStorage, Clock clock, IOUtil ioUtil) {
    // Lets callers that already hold the three dependencies skip the providers.
    return new KeyStoreManager(keyMetadataStorage, clock, ioUtil);
  }
}
