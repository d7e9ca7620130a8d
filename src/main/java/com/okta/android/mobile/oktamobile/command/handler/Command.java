/*
 * Base class for server commands, holding the command URL, context, feature flags, lifecycle state
 * and the two listeners subclasses report through. init records the URL and context and then
 * triggers injection through the application component, so subclass @Inject fields are filled only
 * after super.init returns. Subclasses supply preProcess, process and postProcess, with acks sent
 * from postProcess. finishProcess notifies the process listener, and getCommandId derives an id
 * from the URL when none is stored.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import android.content.Context;
import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.client.command.CommandNetworkingListener;
import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.command.CommandProcessListener;
import com.okta.android.mobile.oktamobile.command.model.CommandModel;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandState;
import com.okta.lib.android.common.utilities.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * generally follows the command pattern.
 */
public abstract class Command {
    private static final String TAG = Command.class.getSimpleName();

    private String commandId;
    private String url;
    /**
     * Raw map of feature flags, set through isFeaturesSupported or setFeatures and read by
     * checkFeature.
     */
    private Map features;

    // Keep a reference to the context -- this will allow us to inject via a component
    Context context;

    private CommandNetworkingListener commandNetworkingListener;
    private CommandProcessListener commandProcessListener;

    /**
     * Lifecycle state, starting at Constructed; subclasses such as DeviceStateCommand move it on
     * with setState.
     */
    private CommandState mState = CommandState.Constructed;

    public void init(CommandModel commandModel, Context context) throws ServerCommunicationException {
        url = commandModel.getCommandURL();
        this.context = context;
        // Requires the application context to be an OktaApp; the cast throws otherwise.
        inject(((OktaApp) context.getApplicationContext()).getComponent());
    }

    public abstract void inject(OktaComponent fullComponent);

    public abstract void process() throws CommandException;

    /**
     * Post process should be called to send any form of ACK.
     */
    public abstract void postProcess();

    public abstract void preProcess() throws CommandException;

    public String getCommandId() {
        // With no stored id and a url ending in "commands/42", the id returned is "42"; with
        // neither, the result is the empty string, not null.
        if (!TextUtils.isEmpty(commandId)) {
            return commandId;
        }
        if (!TextUtils.isEmpty(url)) {
            return getCommandIdFromUrl(url);
        }
        return "";
    }

    private String getCommandIdFromUrl(String url) {
        Log.v(TAG, "yanking command id from " + url);
        int index = url.lastIndexOf('/');
        // If the url has no '/', lastIndexOf returns -1 and the whole url becomes the id.
        return url.substring(index + 1);
    }

    public boolean isFeaturesSupported(Map features) {
        // Stores the map and accepts every feature set, so this base implementation never returns
        // false.
        setFeatures(features);
        return true;
    }

    public Boolean checkFeature(String overridePolicyAndroid, Boolean defaultValue) {
        Map features = getFeatures();
        // A key present with a null value returns null rather than defaultValue, because only
        // containsKey is checked.
        if (features.containsKey(overridePolicyAndroid)) {
            return (Boolean) features.get(overridePolicyAndroid);
        } else {
            return defaultValue;
        }
    }

    public Map getFeatures() {
        // Lazily creates an empty map so checkFeature never dereferences null, even after
        // setFeatures(null).
        if (features == null) {
            features = new HashMap();
        }
        return features;
    }

    public void setFeatures(Map features) {
        this.features = features;
    }

    public boolean automaticallyFinishProcess() {
        return true;
    }

    public final void finishProcess() {
        if (commandProcessListener != null) {
            commandProcessListener.onProcessComplete(this);
        } else {
            Log.w(TAG, "No command process listener attached");
        }
    }

    public CommandState getState() {
        return mState;
    }

    public void setState(CommandState state) {
        this.mState = state;
    }

    public void setCommandNetworkingListener(CommandNetworkingListener listener) {
        Log.d(TAG, "Setting command networking listener");
        commandNetworkingListener = listener;
    }

    public void setCommandProcessListener(CommandProcessListener commandProcessListener) {
        Log.d(TAG, "Setting command process listener");
        this.commandProcessListener = commandProcessListener;
    }

    /**
     * @return the networking callbacks attached to this command
     */
    public CommandNetworkingListener getCommandNetworkingListener() {
        return commandNetworkingListener;
    }
}
