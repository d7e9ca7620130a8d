/*
 * Builds PINManager objects for Dagger from six Providers, one per constructor dependency. get
 * draws one value from each provider and forwards them through newInstance in the constructor's
 * parameter order. create wraps the same six providers in a factory, and newInstance builds a
 * manager directly from values the caller already holds.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.client.mfa.CheckMFAClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PINManager_Factory implements Factory<PINManager> {
  private final Provider<Clock> clockProvider;

  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CheckMFAClient> checkMfaClientProvider;

  private final Provider<PINRetriesStorage> pinRetriesStorageProvider;

  private final Provider<PINVerificationManager> pinVerificationManagerProvider;

  public PINManager_Factory(
      Provider<Clock> clockProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CheckMFAClient> checkMfaClientProvider,
      Provider<PINRetriesStorage> pinRetriesStorageProvider,
      Provider<PINVerificationManager> pinVerificationManagerProvider) {
    this.clockProvider = clockProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.checkMfaClientProvider = checkMfaClientProvider;
    this.pinRetriesStorageProvider = pinRetriesStorageProvider;
    this.pinVerificationManagerProvider = pinVerificationManagerProvider;
  }

  @Override
  public PINManager get() {
    // A new PINManager is built on every call. Whether the six dependencies are shared between
    // managers depends on the providers, since the factory keeps no instance of its own.
    return newInstance(clockProvider.get(), cachedApiTokenStorageProvider.get(), sessionManagerProvider.get(), checkMfaClientProvider.get(), pinRetriesStorageProvider.get(), pinVerificationManagerProvider.get());
  }

  public static PINManager_Factory create(
      Provider<Clock> clockProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CheckMFAClient> checkMfaClientProvider,
      Provider<PINRetriesStorage> pinRetriesStorageProvider,
      Provider<PINVerificationManager> pinVerificationManagerProvider) {
    // The providers are passed in the same order as this factory's constructor. Each has a
    // different Provider type, so swapping two of them fails to compile rather than mixing up
    // dependencies.
    return new PINManager_Factory(clockProvider, cachedApiTokenStorageProvider, sessionManagerProvider, checkMfaClientProvider, pinRetriesStorageProvider, pinVerificationManagerProvider);
  }

  public static PINManager newInstance(Clock clock, CachedApiTokenStorage cachedApiTokenStorage,
      SessionManager sessionManager, CheckMFAClient checkMfaClient,
      PINRetriesStorage pinRetriesStorage, PINVerificationManager pinVerificationManager) {
    // The argument order follows the PINManager constructor: clock, token storage, session
    // manager, MFA client, retries storage, then the verification manager.
    return new PINManager(clock, cachedApiTokenStorage, sessionManager, checkMfaClient, pinRetriesStorage, pinVerificationManager);
  }
}
