/*
 * Dagger factory that builds a DeviceStateSyncJob from a MIMClient provider and a MIMManager
 * provider.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceStateSyncJob_Factory implements Factory<DeviceStateSyncJob> {
  private final Provider<MIMClient> mimClientProvider;

  private final Provider<MIMManager> mimManagerProvider;

  public DeviceStateSyncJob_Factory(Provider<MIMClient> mimClientProvider, Provider<MIMManager> mimManagerProvider) {
    this.mimClientProvider = mimClientProvider;
    this.mimManagerProvider = mimManagerProvider;
  }

  @Override
  public DeviceStateSyncJob get() {
    // Both providers are asked again on every call, so each get returns a new job instance.
    return newInstance(mimClientProvider.get(), mimManagerProvider.get());
  }

  public static DeviceStateSyncJob_Factory create(Provider<MIMClient> mimClientProvider, Provider<MIMManager> mimManagerProvider) {
    return new DeviceStateSyncJob_Factory(mimClientProvider, mimManagerProvider);
  }

  /**
   * Lets callers build the job directly from instances they already hold, without providers.
   */
  public static DeviceStateSyncJob newInstance(MIMClient mimClient, MIMManager mimManager) {
    return new DeviceStateSyncJob(mimClient, mimManager);
  }
}
