/*
 * Handles a server command that removes a Wi-Fi configuration. init deserializes the raw command
 * dictionary string into a RemoveWifiPayloadModel with Gson, process hands that model to the Wi-Fi
 * manager, and postProcess acknowledges the command. init must run before process, because process
 * uses the model that init stores.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.RemoveWifiPayloadModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.OMMWifiManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class RemoveWifiCommand extends Command {
    private static final String TAG = RemoveWifiCommand.class.getSimpleName();

    @Inject OMMWifiManager ommWifiManager;
    @Inject CommandClient commandClient;

    /**
     * Filled in init; Gson returns null for an empty dictionary string, and process passes
     * whatever is stored here to the manager as it is.
     */
    private RemoveWifiPayloadModel removeWifiPayloadModel;

    @Override
    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        super.init(commandModel, context);
        String wifiData = commandModel.getCommandDictionary();
        Log.v(TAG, "Remove wifi command data: " + wifiData);
        removeWifiPayloadModel = new Gson().fromJson(commandModel.getCommandDictionary(), RemoveWifiPayloadModel.class);
    }

    @Override
    public void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public void preProcess() {

    }

    @Override
    public void process() {
        Log.d(TAG, "Removing WIFI Profile");
        ommWifiManager.removeWifiConfig(removeWifiPayloadModel);
    }

    @Override
    public void postProcess() {
        Log.d(TAG, "Command processing complete. Sending ack.");
        commandClient.reportAck(RemoveWifiCommand.this, getCommandNetworkingListener());
    }
}
