/*
 * Dagger Factory for SessionSyncTask that keeps providers for the session storage and the OAuth
 * client. On each get() it pulls one value from each provider and builds a task through the
 * constructor. create() wraps given providers in a factory, and newInstance() builds a task from
 * already-resolved dependencies.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import com.okta.lib.android.networking.api.external.client.DeviceTrustOAuthClient;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionSyncTask_Factory implements Factory<SessionSyncTask> {
  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<DeviceTrustOAuthClient> clientProvider;

  public SessionSyncTask_Factory(
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceTrustOAuthClient> clientProvider) {
    this.sessionStorageProvider = sessionStorageProvider;
    this.clientProvider = clientProvider;
  }

  public static SessionSyncTask_Factory create(
      Provider<SessionStorage> sessionStorageProvider,
      Provider<DeviceTrustOAuthClient> clientProvider) {
    return new SessionSyncTask_Factory(sessionStorageProvider, clientProvider);
  }

  public static SessionSyncTask newInstance(
      SessionStorage sessionStorage, DeviceTrustOAuthClient client) {
    return new SessionSyncTask(sessionStorage, client);
  }

  /**
   * Each call builds a new task, so data and listener set on one task are never seen by the next.
   */
  @Override
  public SessionSyncTask get() {
    return newInstance(sessionStorageProvider.get(), clientProvider.get());
  }
}
