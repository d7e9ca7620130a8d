/*
 * Builds ActivationCheckTask objects for dependency injection. create wraps a client provider in a
 * factory, and each get asks that provider for a client and passes it to newInstance, which calls
 * the task's constructor. Every get returns a new task object, so the device model set on one task
 * is never seen by another.
 */
package com.okta.mobile.android.devicetrust.registration;

import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationCheckTask_Factory implements Factory<ActivationCheckTask> {
  private final Provider<DeviceRegistrationClient> deviceRegistrationClientProvider;

  public ActivationCheckTask_Factory(Provider<DeviceRegistrationClient> deviceRegistrationClientProvider) {
    this.deviceRegistrationClientProvider = deviceRegistrationClientProvider;
  }

  @Override
  public ActivationCheckTask get() {
    return newInstance(deviceRegistrationClientProvider.get());
  }

  public static ActivationCheckTask_Factory create(
      Provider<DeviceRegistrationClient> deviceRegistrationClientProvider) {
    return new ActivationCheckTask_Factory(deviceRegistrationClientProvider);
  }

  public static ActivationCheckTask newInstance(
      DeviceRegistrationClient deviceRegistrationClient) {
    return new ActivationCheckTask(deviceRegistrationClient);
  }
}
