/*
 * Uploads the device state gathered by DeviceStateUtil for the current command id and passes the
 * server's reply on to the networking listener. The command hands itself to CommandClient as both
 * the success and error Volley listener, so the upload response doubles as the acknowledgement and
 * postProcess only marks the state Executed.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.client.command.CommandNetworkingListener;
import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandState;
import com.okta.android.mobile.oktamobile.utilities.DeviceStateUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Sends the device state to the server and reports the result to the networking listener.
 */
public class DeviceStateCommand extends Command implements Response.Listener, Response.ErrorListener {
    private static final String TAG = DeviceStateCommand.class.getSimpleName();
    @Inject
    CommandClient commandClient;

    @Inject
    DeviceStateUtil deviceStateUtil;

    @Override
    public void inject(OktaComponent fullComponent) {
        fullComponent.inject(this);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        VolleyErrorHelper.logNetworkingErrorResponse(TAG, volleyError);
        // Both callbacks tolerate a missing networking listener; the outcome is then only logged.
        if (getCommandNetworkingListener() != null) {
            getCommandNetworkingListener().onNetworkFailure(
                    CommandNetworkingListener.ResponseType.ACK, this, volleyError);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley's raw listener delivers an Object; the cast expects the request to yield a
        // JSONObject and delegates to the typed overload.
        onResponse((JSONObject) response);
    }

    public void onResponse(JSONObject response) {
        Log.i(TAG, "Successfully sent device state to server");
        if (getCommandNetworkingListener() != null) {
            getCommandNetworkingListener().onSuccess(
                    CommandNetworkingListener.ResponseType.ACK, this, response);
        }
    }

    @Override
    public void process() throws CommandException {
        // getCommandId falls back to the URL's last segment, so this throws only when both the
        // stored id and the URL are empty.
        if (!TextUtils.isEmpty(getCommandId())) {
            commandClient.sendDeviceState(this, this, getCommandId(), deviceStateUtil.getDeviceState());
        } else {
            throw new CommandException(this, "Unable to process device state command", new IllegalStateException());
        }
    }

    @Override
    public void postProcess() {
        // No separate ack call here, because the device-state response is already reported as
        // ResponseType.ACK.
        setState(CommandState.Executed);
    }

    @Override
    public void preProcess() {
        // no-op
    }
}
