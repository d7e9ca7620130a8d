package com.okta.android.mobile.oktamobile.spydrsafe.push;

import android.os.Bundle;

import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Provider;

public class PushCommandFactory {
    private static final String TAG = PushCommandFactory.class.getSimpleName();
    private final Provider pushCommandProvider;

    @Inject
    public PushCommandFactory(Provider<IPushCommand> pushCommandProvider) {
        this.pushCommandProvider = pushCommandProvider;
    }

    // Only messages from the known GCM senders are accepted.
    private boolean validSender(String from){
        return from != null && (from.equals("YOUR_GCM_SENDER_ID_1") || from.equals("YOUR_GCM_SENDER_ID_2"));
    };

    /**
     * Maps an incoming push message to a command. Throws IllegalArgumentException for an unknown
     * sender, a missing "push_command" key, or any command other than "checkin". A null data
     * bundle fails before the sender is checked.
     */
    public IPushCommand create(String from, Bundle data) {
        String cmd = data.getString("push_command");
        Log.d(TAG, "Command key value: " + cmd);

        // If the message is invalid or has no command, throw error.
        if (!validSender(from) || cmd == null) {
            throw new IllegalArgumentException(createErrorMsg(from, data));
        }

        // Only the checkin command is supported; anything else is an error.
        if (cmd.equals("checkin")) {
            // Each call asks the provider again, so no command instance is shared between
            // messages.
            return (IPushCommand)pushCommandProvider.get();
        }

        Log.w(TAG, "Unrecognized command from server");
        throw new IllegalArgumentException(createErrorMsg(from, data));
    }

    /**
     * Lists the sender, then every key/value pair of the bundle on its own line, e.g. push_command
     * = "x". An empty bundle gives only the sender line.
     */
    public String createErrorMsg(String from, Bundle data) {
        // Dump message info into StringBuilder. (Keys and values.)
        StringBuilder sb = new StringBuilder();
        sb.append("GCM message received from: ");
        sb.append(from);
        sb.append('\n');
        for (String key : data.keySet()) {
            sb.append(key);
            sb.append(" = \"");
            sb.append(data.get(key));
            sb.append("\"\n");
        }

        // Return error text.
        return sb.toString();
    }
}
