/*
 * Handles a server command that collects the list of installed applications and uploads it to a
 * URL taken from the command. init must run first to read that URL, and it fails the command with
 * a format exception when the "appInventoryURL" key is missing. process builds the inventory JSON
 * and hands it to the app client together with two listeners. postProcess then acknowledges the
 * command to the server through the command client. The result of the upload is only logged when
 * it fails, and the success listener does nothing.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.client.app.AppClient;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerResponseFormatException;
import com.okta.android.mobile.oktamobile.utilities.AppInventoryCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Handles a command from the server to get an inventory of the applications installed on the
 * device and report it to an Admin specified URL.
 */
public class GetAppInventoryCommand extends Command {

    private static final String TAG = GetAppInventoryCommand.class.getSimpleName();
    /**
     * Upload target read from "appInventoryURL" in init; it stays null until init succeeds.
     */
    private String mAppInventoryUrl;

    @Inject
    AppClient appClient;

    @Inject
    CommandClient commandClient;

    /**
     * Wraps the collector's app list under the "installed_apps" key; if the put fails, the error
     * is logged and an empty object is returned instead of throwing.
     */
    private JSONObject getAppInventory() {
        AppInventoryCollector collector = new AppInventoryCollector(OktaApp.getContext());

        JSONObject appInventory = new JSONObject();
        try {
            appInventory.put("installed_apps", collector.getInstalledApps());
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
        return appInventory;
    }

    @Override
    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        super.init(commandModel, context);
        JSONObject commandObject = commandModel.getCommandDictionaryJson();
        try {
            mAppInventoryUrl = commandObject.getString("appInventoryURL");
            Log.d(TAG, "Initializing GetAppInventoryCommand Report to " + mAppInventoryUrl);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing get app inventory command" + commandObject.toString(), e);
            // Without a URL the command cannot run, so init fails here rather than leaving
            // mAppInventoryUrl null for process.
            throw new ServerResponseFormatException("appInventoryUrl field not found in GetAppInventoryURL command");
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
        // The outcome comes back through the two listeners; a failure is only logged and does not
        // change the command's state here.
        appClient.putAppInventory(
                mAppInventoryUrl,
                getAppInventory(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                    }
                }
        );
    }

    @Override
    public void postProcess() {
        Log.d(TAG, "Command processing complete. Sending ack.");
        commandClient.reportAck(GetAppInventoryCommand.this, getCommandNetworkingListener());
    }
}
