/*
 * Pairs a command's identifier and Wi-Fi payload with the payload's detected format and, once it
 * has been set, the platform WifiConfiguration to apply.
 */
package com.okta.android.mobile.oktamobile.command.model.wifi;

import android.net.wifi.WifiConfiguration;

import java.util.List;

public class WifiConfigurationHolder {

    private String commandId;
    private AddWifiPayloadModel.CommandGeneration commandGeneration;
    private WifiConfiguration wifiConfiguration;
    private List extraWifiCertStrings;
    private AddWifiPayloadModel wifiPayload;

    /**
     * Leaves every field null, commandGeneration included.
     */
    public WifiConfigurationHolder() { }

    public WifiConfigurationHolder(String commandId, AddWifiPayloadModel payload) {
        this.commandId = commandId;
        wifiPayload = payload;
        // Computed once here, so later edits to the payload do not change it; a null payload
        // throws NullPointerException at this call.
        commandGeneration = payload.determinePayloadFormat();
    }

    public AddWifiPayloadModel.CommandGeneration getCommandGeneration() {
        return commandGeneration;
    }

    public String getCommandId() {
        return commandId;
    }

    public List getExtraWifiCertStrings() {
        return extraWifiCertStrings;
    }

    public WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    public AddWifiPayloadModel getWifiPayload() {
        return wifiPayload;
    }

    public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
        this.wifiConfiguration = wifiConfiguration;
    }
}
