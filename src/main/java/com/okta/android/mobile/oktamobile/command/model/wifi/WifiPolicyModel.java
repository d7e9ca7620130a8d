/*
 * Gson model of the v1 wifi policy. It gives the SSID and hidden flag through
 * WifiConfigurationModel, plus the encryption type and shared key this format carries.
 */
package com.okta.android.mobile.oktamobile.command.model.wifi;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * The wifi policy object of the older (v1) add wifi payload.
 */
public class WifiPolicyModel extends BaseGsonMapping implements WifiConfigurationModel {

    private String ssid;
    private String encryptionType;
    private String sharedKey;
    /**
     * Primitive, so a missing hiddenWifi key parses as false.
     */
    private boolean hiddenWifi;

    @Override
    public String getSSID() {
        return ssid;
    }

    @Override
    public boolean isHiddenWifi() {
        return hiddenWifi;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public String getSharedKey() {
        return sharedKey;
    }
}
