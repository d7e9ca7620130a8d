/*
 * Carries one server command: a URL and a dictionary string holding JSON. The dictionary is parsed
 * into a JSONObject on first use and cached, and getType reads the requestType field from that
 * parsed object. A parse failure and a missing type are both turned into
 * ServerResponseFormatException, so callers handle one error type.
 */
package com.okta.android.mobile.oktamobile.command.model;

import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerResponseFormatException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandModel extends BaseGsonMapping {

    private static final transient String TAG = CommandModel.class.getSimpleName();

    private static final transient String RESPONSE_JSON_FIELD_COMMAND_TYPE = "requestType";

    private String commandURL;

    private String commandDictionary;
    /**
     * transient keeps Gson from reading or writing this cache, so only the string form of the
     * dictionary is mapped.
     */
    private transient JSONObject commandDictJson;

    public String getCommandDictionary() {
        return commandDictionary;
    }

    public JSONObject getCommandDictionaryJson() throws ServerResponseFormatException {
        // The dictionary is parsed only on the first call. Later calls return the same cached
        // object without parsing again.
        if(commandDictJson == null) {
            try {
                this.commandDictJson = new JSONObject(commandDictionary);
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing command dictionary", e);
                // The JSONException is only logged, not chained, so callers see only this message.
                throw new ServerResponseFormatException("Error parsing command dictionary");
            }
        }
        return commandDictJson;
    }

    public String getCommandURL() {
        return commandURL;
    }

    /**
     * Lookup the type field of the command model payload
     * @return The type of the command received.
     * @throws ServerResponseFormatException If the payload cannot be parsed or the type field is missing.
     */
    public String getType() throws ServerResponseFormatException {
        // This may throw for unparsable JSON before the field lookup is tried.
        JSONObject obj = getCommandDictionaryJson();
        String type;
        try {
            // Android's org.json getString turns a non-string value into text, so a requestType of
            // 5 is returned as "5". Only a missing key throws.
            type = obj.getString(RESPONSE_JSON_FIELD_COMMAND_TYPE);
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing command dictionary", e);
            throw new ServerResponseFormatException("Command requestType field missing");
        }
        return type;
    }

    public void setCommandDictionary(String commandDictionary) {
        this.commandDictionary = commandDictionary;
    }

    public void setCommandURL(String commandURL) {
        this.commandURL = commandURL;
    }

}
