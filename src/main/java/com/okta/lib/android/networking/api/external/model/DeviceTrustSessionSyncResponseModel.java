/*
 * Holds the result of a device-trust session sync: a configuration model and a verification
 * result, each null until its setter runs, with no logic beyond access.
 */
package com.okta.lib.android.networking.api.external.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class DeviceTrustSessionSyncResponseModel extends BaseGsonMapping {

    public DeviceTrustConfigurationModel getConfiguration() {
        return configuration;
    }

    public DeviceTrustVerificationResult getResult() {
        return result;
    }

    private DeviceTrustConfigurationModel configuration;
    private DeviceTrustVerificationResult result;

    public void setConfiguration(DeviceTrustConfigurationModel configuration) {
        this.configuration = configuration;
    }

    public void setResult(DeviceTrustVerificationResult result) {
        this.result = result;
    }


}
