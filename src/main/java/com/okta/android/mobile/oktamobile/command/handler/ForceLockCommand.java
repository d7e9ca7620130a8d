package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a command from the server to lock the device. Lock messages will be displayed for end
 * users.
 */
public class ForceLockCommand extends Command {
    private static final String TAG = ForceLockCommand.class.getSimpleName();
    @Inject
    DeviceAdminHelper deviceAdminHelper;
    @Inject
    NotificationMessageHelper notificationMessageHelper;
    @Inject
    CommandClient commandClient;

    /**
     * Message from the admin, or a default one.
     */
    private String messageFromAdmin;

    /**
     * Admin contact info, or a default one.
     */
    private String adminContactInfo;

    /**
     * Initializes a simple lock command.
     */
    public ForceLockCommand() {
    }

    @Override
    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        super.init(commandModel, context);
        // Get the message and store it to show on the lock screen.
        JSONObject commandObject = commandModel.getCommandDictionaryJson();
        String message = null;
        // Any failure reading "message", not only a missing key, falls back to the default lock
        // message, so the lock screen still gets text.
        try {
            message = commandObject.getString("message");
            messageFromAdmin = message;
        } catch (Exception e) {
            Log.w(TAG, "Did not receive a messageFromAdmin", e);
            messageFromAdmin = context.getString(R.string.default_force_lock_message);
        }

        // Only a JSONException, such as a missing "phoneNumber" key, selects the default contact
        // info here.
        try {
            String phoneNumber = commandObject.getString("phoneNumber");
            adminContactInfo = phoneNumber;
        } catch (JSONException e) {
            Log.w(TAG, "Did not receive a phone number", e);
            adminContactInfo = context.getString(R.string.default_force_lock_contact_info);
        }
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
        // Just lock the device immediately.
        deviceAdminHelper.forceLock();
        // Shows the message and contact info captured in init, so init must run before process.
        notificationMessageHelper.show(100, messageFromAdmin, adminContactInfo, "omm");
    }

    @Override
    public void postProcess() {
	    Log.d(TAG, "Command processing complete. Sending ack.");
	    commandClient.reportAck(ForceLockCommand.this, getCommandNetworkingListener());
    }
}
