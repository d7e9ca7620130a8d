/*
 * Builds CommandManager instances for Dagger dependency injection. The factory keeps one Provider
 * for each constructor dependency. create() wraps the providers in a factory, and get() asks each
 * provider for a value and passes the values through newInstance() to the CommandManager
 * constructor. The only state is the eight final provider references, which are set once and never
 * changed.
 */
package com.okta.android.mobile.oktamobile.command;

import android.content.Context;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandFactory;
import com.okta.android.mobile.oktamobile.storage.CommandStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandManager_Factory implements Factory<CommandManager> {
  /**
   * Providers are stored, not resolved, so no dependency is obtained until get() runs. Whether
   * repeated calls return the same object depends on how each provider is bound.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<CommandClient> commandClientProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OrgSettingsManager> orgSettingsManagerProvider;

  private final Provider<ThreadRunner> threadRunnerProvider;

  private final Provider<CommandStorage> commandStorageProvider;

  public CommandManager_Factory(Provider<Clock> clockProvider,
      Provider<CommandClient> commandClientProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<Context> contextProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<CommandStorage> commandStorageProvider) {
    // Assignment only; nothing is checked here, so a null provider goes unnoticed until get()
    // calls it.
    this.clockProvider = clockProvider;
    this.commandClientProvider = commandClientProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
    this.contextProvider = contextProvider;
    this.orgSettingsManagerProvider = orgSettingsManagerProvider;
    this.threadRunnerProvider = threadRunnerProvider;
    this.commandStorageProvider = commandStorageProvider;
  }

  @Override
  public CommandManager get() {
    // Providers are called in the constructor's parameter order, clock first and commandStorage
    // last. Every call builds a new CommandManager, so each result has its own empty
    // commandsInProgress set, and in-progress ids recorded by one instance are invisible to
    // another.
    return newInstance(
        clockProvider.get(),
        commandClientProvider.get(),
        commandFactoryProvider.get(),
        keyStoreManagerProvider.get(),
        contextProvider.get(),
        orgSettingsManagerProvider.get(),
        threadRunnerProvider.get(),
        commandStorageProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eight providers in the same order.
   */
  public static CommandManager_Factory create(Provider<Clock> clockProvider,
      Provider<CommandClient> commandClientProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider,
      Provider<Context> contextProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<ThreadRunner> threadRunnerProvider,
      Provider<CommandStorage> commandStorageProvider) {
    return new CommandManager_Factory(
        clockProvider,
        commandClientProvider,
        commandFactoryProvider,
        keyStoreManagerProvider,
        contextProvider,
        orgSettingsManagerProvider,
        threadRunnerProvider,
        commandStorageProvider);
  }

  /**
   * Proxies {@link CommandManager#CommandManager(Clock,CommandClient,CommandFactory,KeyStoreManager,Context,OrgSettingsManager,ThreadRunner,CommandStorage)}.
   */
  public static CommandManager newInstance(
      Clock clock,
      CommandClient commandClient,
      CommandFactory commandFactory,
      KeyStoreManager keyStoreManager,
      Context context,
      OrgSettingsManager orgSettingsManager,
      ThreadRunner threadRunner,
      CommandStorage commandStorage) {
    // Lets callers that already hold resolved dependencies build a CommandManager directly,
    // bypassing the Provider wrappers; get() also delegates here.
    return new CommandManager(
        clock,
        commandClient,
        commandFactory,
        keyStoreManager,
        context,
        orgSettingsManager,
        threadRunner,
        commandStorage);
  }
}
