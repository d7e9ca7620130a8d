package com.okta.android.mobile.oktamobile.command.model.wifi;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Payload of a remove wifi command. No profile id means the older (v1) configuration.
 */
public class RemoveWifiPayloadModel extends BaseGsonMapping {

    private String wifiProfileId;

    public String getWifiProfileId() {
        return wifiProfileId;
    }
}
