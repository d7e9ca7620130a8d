/*
 * Builds AppRegistrationManager objects for dependency injection from six providers held in final
 * fields. create and the constructor only store the providers, and nothing is resolved until get
 * runs. The key manager and alias storage are resolved once per get, while the four task providers
 * are handed over as they are. That way the manager can ask for a task object each time it starts
 * work.
 */
package com.okta.mobile.android.devicetrust.registration;

import com.okta.android.security.keys.KeyManager;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRegistrationManager_Factory implements Factory<AppRegistrationManager> {
  private final Provider<KeyManager> keyManagerProvider;

  private final Provider<KeyAliasStorage> keyAliasStorageProvider;

  private final Provider<RegistrationTask> registrationTaskProvider;

  private final Provider<ActivationCheckTask> activationCheckTaskProvider;

  private final Provider<DeactivationTask> deactivationTaskProvider;

  private final Provider<UpdateRegistrationTask> updateRegistrationTaskProvider;

  public AppRegistrationManager_Factory(Provider<KeyManager> keyManagerProvider,
      Provider<KeyAliasStorage> keyAliasStorageProvider,
      Provider<RegistrationTask> registrationTaskProvider,
      Provider<ActivationCheckTask> activationCheckTaskProvider,
      Provider<DeactivationTask> deactivationTaskProvider,
      Provider<UpdateRegistrationTask> updateRegistrationTaskProvider) {
    this.keyManagerProvider = keyManagerProvider;
    this.keyAliasStorageProvider = keyAliasStorageProvider;
    this.registrationTaskProvider = registrationTaskProvider;
    this.activationCheckTaskProvider = activationCheckTaskProvider;
    this.deactivationTaskProvider = deactivationTaskProvider;
    this.updateRegistrationTaskProvider = updateRegistrationTaskProvider;
  }

  @Override
  public AppRegistrationManager get() {
    // Only the first two providers are called here. The task providers go unresolved so that the
    // manager can call get on them for each request, rather than share one task object built here.
    return newInstance(keyManagerProvider.get(), keyAliasStorageProvider.get(), registrationTaskProvider, activationCheckTaskProvider, deactivationTaskProvider, updateRegistrationTaskProvider);
  }

  public static AppRegistrationManager_Factory create(Provider<KeyManager> keyManagerProvider,
      Provider<KeyAliasStorage> keyAliasStorageProvider,
      Provider<RegistrationTask> registrationTaskProvider,
      Provider<ActivationCheckTask> activationCheckTaskProvider,
      Provider<DeactivationTask> deactivationTaskProvider,
      Provider<UpdateRegistrationTask> updateRegistrationTaskProvider) {
    return new AppRegistrationManager_Factory(keyManagerProvider, keyAliasStorageProvider, registrationTaskProvider, activationCheckTaskProvider, deactivationTaskProvider, updateRegistrationTaskProvider);
  }

  /**
   * Takes the key manager and storage as resolved objects but the tasks as providers, which
   * matches the manager's constructor.
   */
  public static AppRegistrationManager newInstance(KeyManager keyManager,
      KeyAliasStorage keyAliasStorage,
      Provider<RegistrationTask> registrationTaskProvider,
      Provider<ActivationCheckTask> activationCheckTaskProvider,
      Provider<DeactivationTask> deactivationTaskProvider,
      Provider<UpdateRegistrationTask> updateRegistrationTaskProvider) {
    return new AppRegistrationManager(keyManager, keyAliasStorage, registrationTaskProvider, activationCheckTaskProvider, deactivationTaskProvider, updateRegistrationTaskProvider);
  }
}
