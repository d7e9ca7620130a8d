package com.okta.lib.android.networking.api.external.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Answer of the device activation request; the token is empty when the device is already
 * registered.
 */
public class DeviceActivationResponseModel extends BaseGsonMapping {

    private String activationToken;

    public String getActivationToken() {
        return activationToken;
    }
}
