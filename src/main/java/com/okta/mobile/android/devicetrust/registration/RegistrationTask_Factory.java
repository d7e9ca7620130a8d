/*
 * Builds RegistrationTask objects for dependency injection from providers of the registration
 * client, key manager, key alias storage and key utilities. create and the constructor only keep
 * the providers. Each get resolves all four and passes them to newInstance, which calls the task's
 * constructor. Every get returns a new task object, so the alias, token and device model set for
 * one registration never carry into another.
 */
package com.okta.mobile.android.devicetrust.registration;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.KeyUtils;
import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationTask_Factory implements Factory<RegistrationTask> {
  private final Provider<DeviceRegistrationClient> deviceRegistrationClientProvider;

  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<KeyAliasStorage> keyAliasStorageProvider;

  private final Provider<KeyUtils> keyUtilsProvider;

  public RegistrationTask_Factory(Provider<DeviceRegistrationClient> deviceRegistrationClientProvider,
      Provider<KeyManager> keyManagerProvider, Provider<KeyAliasStorage> keyAliasStorageProvider,
      Provider<KeyUtils> keyUtilsProvider) {
    this.deviceRegistrationClientProvider = deviceRegistrationClientProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.keyAliasStorageProvider = keyAliasStorageProvider;
    this.keyUtilsProvider = keyUtilsProvider;
  }

  @Override
  public RegistrationTask get() {
    // The argument order must match the constructor: client, key manager, alias storage, key
    // utilities. These are distinct types, so a swap would not compile.
    return newInstance(deviceRegistrationClientProvider.get(), keyManagerProvider.get(), keyAliasStorageProvider.get(), keyUtilsProvider.get());
  }

  public static RegistrationTask_Factory create(
      Provider<DeviceRegistrationClient> deviceRegistrationClientProvider,
      Provider<KeyManager> keyManagerProvider, Provider<KeyAliasStorage> keyAliasStorageProvider,
      Provider<KeyUtils> keyUtilsProvider) {
    return new RegistrationTask_Factory(deviceRegistrationClientProvider, keyManagerProvider, keyAliasStorageProvider, keyUtilsProvider);
  }

  public static RegistrationTask newInstance(DeviceRegistrationClient deviceRegistrationClient,
      KeyManager keyManager, KeyAliasStorage keyAliasStorage, KeyUtils keyUtils) {
    return new RegistrationTask(deviceRegistrationClient, keyManager, keyAliasStorage, keyUtils);
  }
}
