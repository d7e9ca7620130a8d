/*
 * Builds DeviceTrustManager for injection. The two task providers are passed through unresolved,
 * while the clipboard provider is resolved on each get(). newInstance is the only place the
 * constructor is called, and it serves get() and any caller that already holds a ClipboardManager.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import android.content.ClipboardManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTrustManager_Factory implements Factory<DeviceTrustManager> {
  private final Provider<DeviceTrustTask> deviceTrustTaskProvider;

  private final Provider<SessionSyncTask> sessionSyncTaskProvider;

  private final Provider<ClipboardManager> clipboardManagerProvider;

  public DeviceTrustManager_Factory(Provider<DeviceTrustTask> deviceTrustTaskProvider,
      Provider<SessionSyncTask> sessionSyncTaskProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    this.deviceTrustTaskProvider = deviceTrustTaskProvider;
    this.sessionSyncTaskProvider = sessionSyncTaskProvider;
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  @Override
  public DeviceTrustManager get() {
    // Passing the providers themselves lets the manager call get() once per job instead of holding
    // one task for its whole life.
    return newInstance(deviceTrustTaskProvider, sessionSyncTaskProvider, clipboardManagerProvider.get());
  }

  public static DeviceTrustManager_Factory create(
      Provider<DeviceTrustTask> deviceTrustTaskProvider,
      Provider<SessionSyncTask> sessionSyncTaskProvider,
      Provider<ClipboardManager> clipboardManagerProvider) {
    return new DeviceTrustManager_Factory(deviceTrustTaskProvider, sessionSyncTaskProvider, clipboardManagerProvider);
  }

  /**
   * Takes an already resolved ClipboardManager, which may be null, and the manager's own null
   * checks then apply.
   */
  public static DeviceTrustManager newInstance(Provider<DeviceTrustTask> deviceTrustTaskProvider,
      Provider<SessionSyncTask> sessionSyncTaskProvider, ClipboardManager clipboardManager) {
    return new DeviceTrustManager(deviceTrustTaskProvider, sessionSyncTaskProvider, clipboardManager);
  }
}
