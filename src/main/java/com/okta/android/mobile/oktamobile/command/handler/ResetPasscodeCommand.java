package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a command from the server to change the device passcode.
 */
public class ResetPasscodeCommand extends Command {
    private static final String TAG = ResetPasscodeCommand.class.getSimpleName();
    /**
     * Assigned only through setResetPasscode. Init sets it on both branches.
     */
    private String resetPasscode;
    @Inject
    DeviceAdminHelper deviceAdminHelper;
    @Inject
    CommandClient commandClient;

    @Override
    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        super.init(commandModel, context);
        // Get the new passcode.
        JSONObject commandObject = commandModel.getCommandDictionaryJson();
        // Only the keys are logged so the passcode stays out of the log
        Log.v("JSON Object received", "keys: " + commandObject.names());
        // A missing key is not an error. Only a JSONException while reading "resetPasscode" fails
        // init, rethrown as ServerCommunicationException.
        try {
            //Did they send a password they want us to use?
            if (commandObject.has("resetPasscode")) {
                // A present key is used as sent. An absent key stores the empty string instead of
                // failing.
                setResetPasscode(commandObject.getString("resetPasscode"));
            } else {
                // No passcode sent, so clear it.
                Log.i(TAG, "clearing passcode");
                setResetPasscode("");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception parsing reset passcode command: ", e);
            throw new ServerCommunicationException("Error parsing the resetPasscode command: " + e.getMessage());
        }
    }

    @Override
    public void inject(OktaComponent component) {
        component.inject(this);
    }

    @Override
    public void preProcess() {}

    @Override
    public void process() {
        // Passes whatever init stored, including the empty string when no passcode was sent.
        deviceAdminHelper.resetPasscode(getResetPasscode());
    }

    @Override
    public void postProcess() {
        Log.d(TAG, "Command processing complete. Sending ack.");
        commandClient.reportAck(ResetPasscodeCommand.this, getCommandNetworkingListener());
    }

    /**
     * Returns the new passcode to set for the device.
     *
     * @return The new passcode.
     */
    public String getResetPasscode() {
        return resetPasscode;
    }

    /**
     * Sets the new passcode to set for the device.
     *
     * @param passCode The new passcode.
     */
    public void setResetPasscode(String passCode) {
        this.resetPasscode = passCode;
    }
}
