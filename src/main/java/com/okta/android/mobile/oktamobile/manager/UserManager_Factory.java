/*
 * Dagger Factory that produces a new UserManager on every get(), using a UserClient and
 * UserInfoStorage obtained from its providers at that moment. create() builds a factory around the
 * two providers, and newInstance() calls the constructor directly.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.client.user.UserClient;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<UserClient> userClientProvider;

  private final Provider<UserInfoStorage> userInfoStorageProvider;

  public UserManager_Factory(
      Provider<UserClient> userClientProvider, Provider<UserInfoStorage> userInfoStorageProvider) {
    this.userClientProvider = userClientProvider;
    this.userInfoStorageProvider = userInfoStorageProvider;
  }

  @Override
  public UserManager get() {
    // Each get() constructs a new UserManager, so its in-memory cachedUser is not shared between
    // instances unless a surrounding scope reuses one.
    return newInstance(userClientProvider.get(), userInfoStorageProvider.get());
  }

  public static UserManager_Factory create(
      Provider<UserClient> userClientProvider, Provider<UserInfoStorage> userInfoStorageProvider) {
    return new UserManager_Factory(userClientProvider, userInfoStorageProvider);
  }

  public static UserManager newInstance(UserClient userClient, UserInfoStorage userInfoStorage) {
    return new UserManager(userClient, userInfoStorage);
  }
}
