/*
 * Carries the payload of a command that adds a Wi-Fi network, in one of two shapes: flat fields
 * (SSID, encryption, EAP and inner auth types, trusted server certificate strings) or a single
 * wrapped policy object. determinePayloadFormat looks at which fields are filled in to tell the
 * two shapes apart. The shared key is not a field of its own; it is read from and written to the
 * credentials object.
 */
package com.okta.android.mobile.oktamobile.command.model.wifi;

import android.text.TextUtils;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.List;

public class AddWifiPayloadModel extends BaseGsonMapping implements WifiConfigurationModel {

    /**
     * Result of determinePayloadFormat; UNKNOWN means neither shape is filled in.
     */
    public enum CommandGeneration {
        V1,
        V2,
        UNKNOWN
    }

    public enum EncryptionType {
        WPA_PSK,
        WEP,
        NONE
    }

    public enum EapType {
        UNKNOWN,
        TLS,
        AKA,
        SIM,
        TTLS,
        PEAP
    }

    public enum InnerAuthType {
        MSCHAPv2,
        PAP,
        GTC,
        CLIENT_CERT
    }

    private String ssid;
    private WifiCredentialModel credentials;
    private EncryptionType encryptionType;
    private boolean hiddenWifi;
    /**
     * Certificates kept as strings; the getter hands back this same list, so changes made through
     * it show up here.
     */
    private List<String> trustedServerCerts;
    private EapType eapType;
    private InnerAuthType innerAuthType;
    private String requestType;
    private String wifiProfileId;
    private WifiPolicyModel wifiPolicyObject;

    // An SSID with an encryption type marks the newer format; a policy object alone marks the older one.
    public CommandGeneration determinePayloadFormat() {
        // TextUtils.isEmpty treats null and "" alike, and this test runs first, so a payload
        // holding both flat fields and a policy reads as V2; with ssid "" and WPA_PSK plus a
        // policy, it falls through to V1.
        if (!TextUtils.isEmpty(ssid) && encryptionType != null) {
            return CommandGeneration.V2;
        }

        if (wifiPolicyObject != null) {
            return CommandGeneration.V1;
        }

        // Also reached when an SSID is present but encryptionType is null and no policy is set.
        return CommandGeneration.UNKNOWN;
    }

    public WifiCredentialModel getCredentials() {
        return credentials;
    }

    public EapType getEapType() {
        return eapType;
    }

    public EncryptionType getEncryptionType() {
        return encryptionType;
    }

    public InnerAuthType getInnerAuthType() {
        return innerAuthType;
    }

    public String getRequestType() {
        return requestType;
    }

    @Override
    public String getSSID() {
        return ssid;
    }

    /**
     * Null when no credentials object is set, otherwise that object's password.
     */
    public String getSharedKey() {
        if (getCredentials() == null) {
            return null;
        }

        return getCredentials().getPassword();
    }

    public List<String> getTrustedServerCertStrings() {
        return trustedServerCerts;
    }

    public WifiPolicyModel getWiFiPolicy() {
        return wifiPolicyObject;
    }

    public String getWifiProfileId() {
        return wifiProfileId;
    }

    @Override
    public boolean isHiddenWifi() {
        return hiddenWifi;
    }

    public void setCredentials(WifiCredentialModel credentials) {
        this.credentials = credentials;
    }

    public void setEapType(EapType eapType) {
        this.eapType = eapType;
    }

    public void setEncryptionType(EncryptionType encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setHiddenWifi(boolean hiddenWifi) {
        this.hiddenWifi = hiddenWifi;
    }

    public void setInnerAuthType(InnerAuthType innerAuthType) {
        this.innerAuthType = innerAuthType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Credentials must be set first: with none, getCredentials() returns null and this call throws
     * NullPointerException.
     */
    public void setSharedKey(String sharedKey) {
        getCredentials().setPassword(sharedKey);
    }

    public void setTrustedServerCerts(List<String> trustedServerCerts) {
        this.trustedServerCerts = trustedServerCerts;
    }

    public void setWiFiPolicy(WifiPolicyModel wifiPolicyObject) {
        this.wifiPolicyObject = wifiPolicyObject;
    }

    public void setWifiProfileId(String wifiProfileId) {
        this.wifiProfileId = wifiProfileId;
    }
}
