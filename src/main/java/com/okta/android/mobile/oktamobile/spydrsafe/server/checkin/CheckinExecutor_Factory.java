/*
 * Supplies CheckinExecutor objects for injection. get() takes a CommandManager from the held
 * provider and passes it to newInstance, which calls the executor's constructor, so each get()
 * here builds a new executor.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import com.okta.android.mobile.oktamobile.command.CommandManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckinExecutor_Factory implements Factory<CheckinExecutor> {
  private final Provider<CommandManager> commandManagerProvider;

  public CheckinExecutor_Factory(Provider<CommandManager> commandManagerProvider) {
    this.commandManagerProvider = commandManagerProvider;
  }

  @Override
  public CheckinExecutor get() {
    return newInstance(commandManagerProvider.get());
  }

  public static CheckinExecutor_Factory create(Provider<CommandManager> commandManagerProvider) {
    return new CheckinExecutor_Factory(commandManagerProvider);
  }

  public static CheckinExecutor newInstance(CommandManager commandManager) {
    return new CheckinExecutor(commandManager);
  }
}
