/*
 * Static setters that assign GetAppInventoryCommand's two package-private @Inject fields: the app
 * client used for the upload and the command client used for the ack.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import com.okta.android.mobile.oktamobile.client.app.AppClient;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;

import dagger.MembersInjector;

public abstract class GetAppInventoryCommand_MembersInjector implements MembersInjector<GetAppInventoryCommand> {

    public static void injectAppClient(GetAppInventoryCommand instance, AppClient appClient) {
        instance.appClient = appClient;
    }

    public static void injectCommandClient(GetAppInventoryCommand instance, CommandClient commandClient) {
        instance.commandClient = commandClient;
    }
}
