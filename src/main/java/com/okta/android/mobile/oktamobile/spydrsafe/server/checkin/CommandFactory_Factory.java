/*
 * Supplies CommandFactory objects for injection. create() returns one shared factory held lazily
 * in InstanceHolder, while get() and newInstance() build a new CommandFactory on every call.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import dagger.internal.Factory;

public final class CommandFactory_Factory implements Factory<CommandFactory> {
  @Override
  public CommandFactory get() {
    return newInstance();
  }

  public static CommandFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommandFactory newInstance() {
    return new CommandFactory();
  }

  private static final class InstanceHolder {
    private static final CommandFactory_Factory INSTANCE = new CommandFactory_Factory();
  }
}
