/*
 * Builds PINVerificationManager objects for Dagger from a SecureUtil provider and a ThreadRunner
 * provider. get draws one value from each and passes them to the constructor through newInstance,
 * and create wraps two providers in a new factory.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.security.SecureUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PINVerificationManager_Factory implements Factory<PINVerificationManager> {
  private final Provider<SecureUtil> secureUtilProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  public PINVerificationManager_Factory(
      Provider<SecureUtil> secureUtilProvider, Provider<ThreadRunner> threadRunnerProvider) {
    this.secureUtilProvider = secureUtilProvider;
    this.threadRunnerProvider = threadRunnerProvider;
  }

  @Override
  public PINVerificationManager get() {
    // Each call returns a new manager and consults both providers again.
    return newInstance(secureUtilProvider.get(), threadRunnerProvider.get());
  }

  public static PINVerificationManager_Factory create(
      Provider<SecureUtil> secureUtilProvider, Provider<ThreadRunner> threadRunnerProvider) {
    return new PINVerificationManager_Factory(secureUtilProvider, threadRunnerProvider);
  }

  public static PINVerificationManager newInstance(SecureUtil secureUtil,
      ThreadRunner threadRunner) {
    return new PINVerificationManager(secureUtil, threadRunner);
  }
}
