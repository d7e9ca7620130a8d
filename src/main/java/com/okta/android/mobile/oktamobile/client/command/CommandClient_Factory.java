/*
 * Dagger factory for CommandClient. It holds one Provider per constructor dependency, and on each
 * get() it asks every provider for a value and passes them to the constructor. create builds the
 * factory from the providers, while newInstance builds a client straight from ready values without
 * any provider.
 */
package com.okta.android.mobile.oktamobile.client.command;

import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandClient_Factory implements Factory<CommandClient> {
  private final Provider<MdmApiClient> mdmApiClientProvider;

  private final Provider<BaseUrlStorage> baseUrlStorageProvider;

  private final Provider<EnrollmentStorage> enrollmentStorageProvider;

  private final Provider<EnrollmentManager> enrollmentManagerProvider;

  public CommandClient_Factory(Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<EnrollmentStorage> enrollmentStorageProvider,
      Provider<EnrollmentManager> enrollmentManagerProvider) {
    this.mdmApiClientProvider = mdmApiClientProvider;
    this.baseUrlStorageProvider = baseUrlStorageProvider;
    this.enrollmentStorageProvider = enrollmentStorageProvider;
    this.enrollmentManagerProvider = enrollmentManagerProvider;
  }

  public static CommandClient_Factory create(Provider<MdmApiClient> mdmApiClientProvider,
      Provider<BaseUrlStorage> baseUrlStorageProvider,
      Provider<EnrollmentStorage> enrollmentStorageProvider,
      Provider<EnrollmentManager> enrollmentManagerProvider) {
    return new CommandClient_Factory(mdmApiClientProvider, baseUrlStorageProvider, enrollmentStorageProvider, enrollmentManagerProvider);
  }

  public static CommandClient newInstance(MdmApiClient mdmApiClient,
      BaseUrlStorage baseUrlStorage, EnrollmentStorage enrollmentStorage,
      EnrollmentManager enrollmentManager) {
    return new CommandClient(mdmApiClient, baseUrlStorage, enrollmentStorage, enrollmentManager);
  }

  @Override
  public CommandClient get() {
    // Each call builds a new CommandClient and reads all four providers again. The new client's
    // networkHandler binds to the looper of the thread calling get(), or the main looper if that
    // thread has none.
    return newInstance(mdmApiClientProvider.get(), baseUrlStorageProvider.get(), enrollmentStorageProvider.get(), enrollmentManagerProvider.get());
  }
}
