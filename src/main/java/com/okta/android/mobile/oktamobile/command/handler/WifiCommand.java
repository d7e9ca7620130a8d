/*
 * Handles a server command that adds a Wi-Fi configuration to the device. init parses the
 * command's JSON dictionary into a payload and rejects a payload whose format is UNKNOWN.
 * preProcess rejects a payload that is missing, process passes the payload and the command id to
 * the Wi-Fi manager, and postProcess acknowledges the command to the server. The parsed payload
 * and the raw string are set in init and read by every later step. process and postProcess
 * dereference the injected fields, so inject must have run before they are called.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.AddWifiPayloadModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiConfigurationHolder;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.OMMWifiManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.storage.WifiConfigStorage;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class WifiCommand extends Command {

    private static final String TAG = WifiCommand.class.getSimpleName();

    @Inject
    CommandClient commandClient;
    @Inject
    OMMWifiManager ommWifiManager;
    @Inject
    WifiConfigStorage wifiConfigStorage;

    //The wifi configuration data stored for the wifi payload.
    private AddWifiPayloadModel wifiPayload;

    /**
     * The raw dictionary is kept so that both error paths can put the exact text they received
     * into the exception message.
     */
    private String wifiConfigurationStr;

    @Override
    public void init(CommandModel commandModel, Context appContext) throws ServerCommunicationException {
        super.init(commandModel, appContext);
        // Gson returns null for a null dictionary, so wifiPayload can be null here without an
        // exception.
        wifiPayload = new Gson().fromJson(commandModel.getCommandDictionary(), AddWifiPayloadModel.class);
        this.wifiConfigurationStr = commandModel.getCommandDictionary();
        Log.v(TAG, "wifi config string received");

        // A missing payload is reported in preProcess
        if (wifiPayload != null && wifiPayload.determinePayloadFormat().equals(AddWifiPayloadModel.CommandGeneration.UNKNOWN)) {
            // The raw string goes into the message because the parsed model cannot show why its
            // format was unrecognised.
            throw new ServerCommunicationException("Invalid command payload: " + wifiConfigurationStr);
        }
    }

    @Override
    public void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public void postProcess() {
        // The acknowledgement is sent only after process returns, because a failed add throws
        // first. WipeCommand differs: it must acknowledge before it acts.
        commandClient.reportAck(this, getCommandNetworkingListener());
    }

    @Override
    public void preProcess() throws CommandException {
        // This catches the null payload that init let through.
        if (wifiPayload == null) {
            Log.e(TAG, "Wifi configurations not set");
            throw new CommandException(this, "Invalid wifi configuration sent: " + wifiConfigurationStr);
        }
    }

    @Override
    public void process() throws CommandException {
        Log.i(TAG, "Processing wifi command");
        // The holder ties the payload to this command's id.
        WifiConfigurationHolder wifiConfigurationHolder = new WifiConfigurationHolder(getCommandId(), wifiPayload);
        // Only a negative result counts as failure, so zero and any positive value count as
        // success.
        if (ommWifiManager.addWifiConfiguration(wifiConfigurationHolder) < 0) {
            throw new CommandException(this, "Failed to add wifi configuration");
        }
    }
}
