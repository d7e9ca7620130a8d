/*
 * Dagger member-injection helpers for AppActionCommand: each static method assigns one dependency
 * straight into the command's package-private field, with no null check.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;

import dagger.MembersInjector;

public abstract class AppActionCommand_MembersInjector implements MembersInjector<AppActionCommand> {
    public static void injectAfwManager(AppActionCommand instance, AfwManager afwManager) {
        instance.afwManager = afwManager;
    }

    public static void injectCommandClient(AppActionCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }
}
