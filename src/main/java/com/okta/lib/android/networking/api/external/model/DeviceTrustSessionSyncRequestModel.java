/*
 * Carries a client id plus a management hint and its type for a device-trust session sync request.
 * With only the three-argument constructor declared, Java supplies no no-argument one, so code
 * creating it must pass all three values, any of which may be null.
 */
package com.okta.lib.android.networking.api.external.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class DeviceTrustSessionSyncRequestModel extends BaseGsonMapping {

    /**
     * Assigns the arguments straight to the fields without checks; the setters can replace them
     * later.
     */
    public DeviceTrustSessionSyncRequestModel(String clientId, ManagementHintType managementHintType, String managementHint) {
        this.clientId = clientId;
        this.managementHintType = managementHintType;
        this.managementHint = managementHint;
    }

    private ManagementHintType managementHintType;
    private String clientId;
    private String managementHint;

    public String getClientId() {
        return clientId;
    }

    public String getManagementHint() {
        return managementHint;
    }

    public ManagementHintType getManagementHintType() {
        return managementHintType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setManagementHint(String managementHint) {
        this.managementHint = managementHint;
    }

    public void setManagementHintType(ManagementHintType managementHintType) {
        this.managementHintType = managementHintType;
    }

}
