/*
 * Dagger factory for UserAgentManager: it keeps a VersionManager provider, asks it for an instance
 * on each get, and builds a new manager around that instance.
 */
package com.okta.lib.android.networking.utility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAgentManager_Factory implements Factory<UserAgentManager> {
  private final Provider<VersionManager> versionManagerProvider;

  public UserAgentManager_Factory(Provider<VersionManager> versionManagerProvider) {
    this.versionManagerProvider = versionManagerProvider;
  }

  @Override
  public UserAgentManager get() {
    return newInstance(versionManagerProvider.get());
  }

  /**
   * Unlike the no-argument factories, create makes a new factory on every call, because each
   * factory captures its own provider.
   */
  public static UserAgentManager_Factory create(Provider<VersionManager> versionManagerProvider) {
    return new UserAgentManager_Factory(versionManagerProvider);
  }

  public static UserAgentManager newInstance(VersionManager versionManager) {
    return new UserAgentManager(versionManager);
  }
}
