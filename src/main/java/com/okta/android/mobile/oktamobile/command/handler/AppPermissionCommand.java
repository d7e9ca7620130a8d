/*
 * Applies permission states for one app when the device is in a work profile. init deserializes
 * the command dictionary with Gson into AppPermissionSettings, and process hands those settings to
 * AfwManager only inside the work profile. postProcess sends the ack whether or not anything was
 * applied.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.storage.AppPermissionSettings;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Application Permission software command implementation
 */
public class AppPermissionCommand extends Command {

    private static final String TAG = AppPermissionCommand.class.getSimpleName();

    @Inject
    AfwManager afwManager;

    @Inject
    CommandClient commandClient;

    @Inject
    EnrollmentStateCollector enrollmentStateCollector;

    /**
     * Parsed in init; process reads it only when the work-profile check passes.
     */
    private AppPermissionSettings permissionSettings;

    @Override
    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        super.init(commandModel, context);

        Log.d(TAG, "Getting permission settings from the payload.");
        // Gson maps the dictionary's JSON keys onto AppPermissionSettings fields; keys with no
        // matching field are ignored.
        permissionSettings = new Gson().fromJson(commandModel.getCommandDictionary(),
                AppPermissionSettings.class);
    }

    @Override
    public void inject(OktaComponent fullComponent) {
        fullComponent.inject(this);
    }

    @Override
    public void preProcess() {
        // nothing to do
    }

    @Override
    public void process() {
        // Outside a work profile the command quietly does nothing, unlike AppRestrictionsCommand,
        // which throws in that case.
        if (enrollmentStateCollector.isWorkProfile()) {
            Log.d(TAG, "In Work Profile. Setting permission settings for " +
                    permissionSettings.getAppIdentifier());
            afwManager.setApplicationPermissionStates(permissionSettings);
        }
    }

    @Override
    public void postProcess() {
        Log.d(TAG, "Command processing complete. Sending ack.");
        commandClient.reportAck(this, getCommandNetworkingListener());
    }
}
