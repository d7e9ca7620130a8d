/*
 * Holds a user-consent request whose userCode is serialized under the key code. Two constructors
 * fill different field sets: the current one sets userCode, data and clientId, while the
 * deprecated one sets appExternalKey, userCode, managementHint and serialNumber, leaving the
 * others null. The no-argument constructor leaves everything null for filling through setters.
 */
package com.okta.lib.android.networking.api.external.model;

import com.google.gson.annotations.SerializedName;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class UserConsentRequestModel extends BaseGsonMapping {
    @Deprecated private String appExternalKey;
    @SerializedName("code") private String userCode;
    private String data;
    private String clientId;
    @Deprecated private String managementHint;
    @Deprecated private String serialNumber;

    public UserConsentRequestModel() {}

    public UserConsentRequestModel(String userCode, String data, String clientId) {
        this.userCode = userCode;
        this.data = data;
        this.clientId = clientId;
    }

    /**
     * Leaves data and clientId null, so a request built here carries only the deprecated fields
     * plus the user code.
     */
    @Deprecated
    public UserConsentRequestModel(String appExternalKey, String userCode, String managementHint, String serialNumber) {
        this.appExternalKey = appExternalKey;
        this.userCode = userCode;
        this.managementHint = managementHint;
        this.serialNumber = serialNumber;
    }

    @Deprecated
    public String getAppExternalKey() {
        return appExternalKey;
    }

    public String getClientId() {
        return clientId;
    }

    public String getData() {
        return data;
    }

    @Deprecated
    public String getManagementHint() {
        return managementHint;
    }

    @Deprecated
    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUserCode() {
        return userCode;
    }

    @Deprecated
    public void setAppExternalKey(String appExternalKey) {
        this.appExternalKey = appExternalKey;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Deprecated
    public void setManagementHint(String managementHint) {
        this.managementHint = managementHint;
    }

    @Deprecated
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }


}
