/*
 * Dagger factory for DelAuthCredsCacheStorage, which depends on SecureUtil rather than
 * preferences. get() takes a SecureUtil from the provider on each call and builds a new
 * credentials cache through newInstance. create() wraps the provider in a factory, and newInstance
 * builds directly from a given SecureUtil.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.security.SecureUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DelAuthCredsCacheStorage_Factory implements Factory<DelAuthCredsCacheStorage> {
  private final Provider<SecureUtil> secureUtilProvider;

  public DelAuthCredsCacheStorage_Factory(Provider<SecureUtil> secureUtilProvider) {
    this.secureUtilProvider = secureUtilProvider;
  }

  @Override
  public DelAuthCredsCacheStorage get() {
    return newInstance(secureUtilProvider.get());
  }

  public static DelAuthCredsCacheStorage_Factory create(
      Provider<SecureUtil> secureUtilProvider) {
    return new DelAuthCredsCacheStorage_Factory(secureUtilProvider);
  }

  public static DelAuthCredsCacheStorage newInstance(SecureUtil secureUtil) {
    return new DelAuthCredsCacheStorage(secureUtil);
  }
}
