/*
 * Records what is kept about an added Wi-Fi network: the platform network id, the SSID and the
 * profile id, all taken from the add payload.
 */
package com.okta.android.mobile.oktamobile.command.model.wifi;

import java.util.List;

public class WifiStorageModel {

    private Integer networkId;
    private String ssid;
    private List trustedServerCerts;
    private String wifiProfileId;

    public WifiStorageModel() { }

    public WifiStorageModel(AddWifiPayloadModel wifiPayload, int networkId) {
        setWifiProfileId(wifiPayload.getWifiProfileId());
        // Falls back to the policy's SSID only when the payload SSID is null; an empty string is
        // kept as is. If both the SSID and the policy are null, this throws NullPointerException.
        setSsid(wifiPayload.getSSID()  == null ? wifiPayload.getWiFiPolicy().getSSID() : wifiPayload.getSSID() );
        setNetworkId(networkId);
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public String getSsid() {
        return ssid;
    }

    public List getTrustedServerCertStrings() {
        return trustedServerCerts;
    }

    public String getWifiProfileId() {
        return wifiProfileId;
    }

    public void setNetworkId(int  networkId) {
        this.networkId = networkId;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifiProfileId(String wifiProfileId) {
        this.wifiProfileId = wifiProfileId;
    }
}
