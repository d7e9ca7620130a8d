/*
 * Supplies DeviceTrustTask instances for injection, so DeviceTrustManager can ask its provider for
 * a task per job. Each get() resolves the OAuth client and JwtHelper from their providers and
 * constructs a task.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import com.okta.lib.android.networking.api.external.client.DeviceTrustOAuthClient;
import com.okta.mobile.android.devicetrust.helper.JwtHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceTrustTask_Factory implements Factory<DeviceTrustTask> {
  private final Provider<DeviceTrustOAuthClient> clientProvider;

  private final Provider<JwtHelper> jwtHelperProvider;

  public DeviceTrustTask_Factory(Provider<DeviceTrustOAuthClient> clientProvider,
      Provider<JwtHelper> jwtHelperProvider) {
    this.clientProvider = clientProvider;
    this.jwtHelperProvider = jwtHelperProvider;
  }

  @Override
  public DeviceTrustTask get() {
    // Each call returns a separate task, which matters because the manager sets each task's data,
    // precondition and listener before submitting it.
    return newInstance(clientProvider.get(), jwtHelperProvider.get());
  }

  public static DeviceTrustTask_Factory create(Provider<DeviceTrustOAuthClient> clientProvider,
      Provider<JwtHelper> jwtHelperProvider) {
    return new DeviceTrustTask_Factory(clientProvider, jwtHelperProvider);
  }

  public static DeviceTrustTask newInstance(DeviceTrustOAuthClient client, JwtHelper jwtHelper) {
    return new DeviceTrustTask(client, jwtHelper);
  }
}
