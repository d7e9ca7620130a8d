/*
 * Builds UpdateRegistrationTask instances for Dagger: get() takes a DeviceRegistrationClient and a
 * JwtHelper from the two stored providers and passes them to newInstance, which calls the task's
 * constructor directly. create wraps a pair of providers in a new factory. Callers that already
 * hold both dependencies can use newInstance and skip the providers.
 */
package com.okta.mobile.android.devicetrust.registration;

import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;
import com.okta.mobile.android.devicetrust.helper.JwtHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"RedundantSuppression", "java:S107"})
public final class UpdateRegistrationTask_Factory implements Factory<UpdateRegistrationTask> {
  private final Provider<DeviceRegistrationClient> deviceRegistrationClientProvider;

  private final Provider<JwtHelper> jwtHelperProvider;

  public UpdateRegistrationTask_Factory(
      Provider<DeviceRegistrationClient> deviceRegistrationClientProvider,
      Provider<JwtHelper> jwtHelperProvider) {
    this.deviceRegistrationClientProvider = deviceRegistrationClientProvider;
    this.jwtHelperProvider = jwtHelperProvider;
  }

  @Override
  public UpdateRegistrationTask get() {
    // Both providers are queried on every call, in constructor-parameter order, so each task gets
    // whatever instances the providers return at that moment.
    return newInstance(deviceRegistrationClientProvider.get(), jwtHelperProvider.get());
  }

  public static UpdateRegistrationTask_Factory create(
      Provider<DeviceRegistrationClient> deviceRegistrationClientProvider,
      Provider<JwtHelper> jwtHelperProvider) {
    return new UpdateRegistrationTask_Factory(
        deviceRegistrationClientProvider, jwtHelperProvider);
  }

  public static UpdateRegistrationTask newInstance(
      DeviceRegistrationClient deviceRegistrationClient, JwtHelper jwtHelper) {
    return new UpdateRegistrationTask(deviceRegistrationClient, jwtHelper);
  }
}
