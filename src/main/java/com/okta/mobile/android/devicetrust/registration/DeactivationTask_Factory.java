/*
 * Builds DeactivationTask objects for dependency injection from four providers: the registration
 * client, key alias storage, key manager and JWT helper. create and the constructor only keep the
 * providers. Each get resolves all four and passes them to newInstance, which calls the task's
 * constructor. Every get returns a new task object, so the device model and session token set for
 * one deactivation are never carried into another.
 */
package com.okta.mobile.android.devicetrust.registration;

import com.okta.android.security.keys.KeyManager;
import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;
import com.okta.mobile.android.devicetrust.helper.JwtHelper;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeactivationTask_Factory implements Factory<DeactivationTask> {
  private final Provider<DeviceRegistrationClient> deviceRegistrationClientProvider;

  private final Provider<KeyAliasStorage> keyAliasStorageProvider;

  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<JwtHelper> jwtHelperProvider;

  public DeactivationTask_Factory(Provider<DeviceRegistrationClient> deviceRegistrationClientProvider,
      Provider<KeyAliasStorage> keyAliasStorageProvider, Provider<KeyManager> keyManagerProvider,
      Provider<JwtHelper> jwtHelperProvider) {
    this.deviceRegistrationClientProvider = deviceRegistrationClientProvider;
    this.keyAliasStorageProvider = keyAliasStorageProvider;
    this.keyManagerProvider = keyManagerProvider;
    this.jwtHelperProvider = jwtHelperProvider;
  }

  @Override
  public DeactivationTask get() {
    // Resolves the providers in the constructor's parameter order: client, alias storage, key
    // manager, JWT helper.
    return newInstance(deviceRegistrationClientProvider.get(), keyAliasStorageProvider.get(), keyManagerProvider.get(), jwtHelperProvider.get());
  }

  public static DeactivationTask_Factory create(
      Provider<DeviceRegistrationClient> deviceRegistrationClientProvider,
      Provider<KeyAliasStorage> keyAliasStorageProvider, Provider<KeyManager> keyManagerProvider,
      Provider<JwtHelper> jwtHelperProvider) {
    return new DeactivationTask_Factory(deviceRegistrationClientProvider, keyAliasStorageProvider, keyManagerProvider, jwtHelperProvider);
  }

  public static DeactivationTask newInstance(DeviceRegistrationClient deviceRegistrationClient,
      KeyAliasStorage keyAliasStorage, KeyManager keyManager, JwtHelper jwtHelper) {
    // Skips the providers, for callers that already hold the four dependencies.
    return new DeactivationTask(deviceRegistrationClient, keyAliasStorage, keyManager, jwtHelper);
  }
}
