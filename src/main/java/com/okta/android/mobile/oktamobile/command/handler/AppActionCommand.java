/*
 * Carries out a server command that hides or unhides a list of app packages through AfwManager.
 * init reads the action and the package list from the command's JSON dictionary, process picks a
 * branch by the action string, and postProcess sends an ack through CommandClient. The two
 * managers are injected inside the base init, so init must run before process or postProcess.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;

import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hides or unhides the apps listed in the command payload.
 */
public class AppActionCommand extends Command {

    /**
     * Logging tag
     */
    private static final String TAG = AppActionCommand.class.getSimpleName();

    @Inject
    AfwManager afwManager;

    @Inject
    CommandClient commandClient;

    /**
     * Action string from the payload; it stays null if parsing failed, and process then logs an
     * unknown action.
     */
    private String appAction;
    /**
     * Package names to act on; null when the key is missing or parsing stopped before reaching it.
     */
    private JSONArray appIdentifiers;

    @Override
    public void inject(OktaComponent fullComponent) {
        fullComponent.inject(this);
    }

    @Override
    public void preProcess() {
        // no-op
    }

    /**
     * Perform the required action based on command paramenter.
     */
    @Override
    public void process() {

        // Matching is exact and case-sensitive, so "hide" falls through to the warning branch;
        // postProcess still sends the ack either way.
        if ("HIDE".equals(appAction)) {
            hide();
        } else if ("UNHIDE".equals(appAction)) {
            unhide();
        } else if ("UNHIDE_PLAY_STORE".equals(appAction)) {
            unhidePlayStore();
        } else {
            Log.w(TAG, "Unknown app action");
        }
    }

    @Override
    public void postProcess() {
        commandClient.reportAck(this, getCommandNetworkingListener());
    }

    @Override
    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        super.init(commandModel, context);

        try {
            JSONObject commandDictionaryJson = commandModel.getCommandDictionaryJson();
            // getString throws before getJSONArray runs when appAction is absent, so a missing
            // action also leaves appIdentifiers null; the exception is only logged, so init still
            // completes.
            appAction = commandDictionaryJson.getString("appAction");
            appIdentifiers = commandDictionaryJson.getJSONArray("appIdentifier");
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing the AppAction command", e);
        }
    }

    private void hide() {
        if (appIdentifiers == null) {
            return;
        }

        try {
            // If getString throws, the loop stops: packages before the failing index keep their
            // new state and those after it are not touched.
            for (int i = 0; i < appIdentifiers.length(); i++) {
                String packageName = appIdentifiers.getString(i);
                afwManager.setApplicationHidden(packageName, true);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error retrieving app identifiers to run app action hide command on");
        }
    }

    private void unhide() {
        if (appIdentifiers == null) {
            return;
        }

        try {
            for (int i = 0; i < appIdentifiers.length(); i++) {
                String packageName = appIdentifiers.getString(i);
                afwManager.setApplicationHidden(packageName, false);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error retrieving app identifiers to run app action unhide command on");
        }
    }

    private void unhidePlayStore() {
        // no-op
        Log.d(TAG, "AppAction command received, no action to be executed.");
    }
}
