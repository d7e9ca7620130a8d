/*
 * Holds the fields of an authorization request: an opaque data string, a client id, an optional
 * user-consent flag and a management hint with its type. The full constructor routes every value
 * through the public setters, and the four-argument one delegates to it with the consent flag left
 * null.
 */
package com.okta.lib.android.networking.api.external.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class AuthorizationRequestModel extends BaseGsonMapping {

    private String data;
    private String clientId;
    /**
     * Boxed Boolean, so null stays distinct from both true and false.
     */
    private Boolean userConsentGranted;
    private ManagementHintType managementHintType;
    private String  managementHint;

    /**
     * Leaves every field null; values arrive later through the setters.
     */
    public AuthorizationRequestModel() {}

    /**
     * Delegates with userConsentGranted as null, so the flag stays in its unset state rather than
     * false.
     */
    public AuthorizationRequestModel(ManagementHintType managementHintType, String  managementHint, String data, String clientId ) {

        this(managementHintType, managementHint,data, clientId,   null);
    }


    public AuthorizationRequestModel(ManagementHintType managementHintType,
                                     String managementHint, String data, String clientId, Boolean userConsentGranted) {
        setManagementHintType(managementHintType);
        setManagementHint(managementHint);
        setUserConsentGranted(userConsentGranted);
        setData(data);
        setClientId(clientId);
    }

    public String getClientId() {
        return clientId;
    }

    public String getData() {
        return data;
    }

    public String getManagementHint() {
        return managementHint;
    }

    public ManagementHintType getManagementHintType() {
        return managementHintType;
    }

    public Boolean getUserConsentGranted() {
        return userConsentGranted;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setManagementHint(String managementHint) {
        this.managementHint = managementHint;
    }

    public void setManagementHintType(ManagementHintType managementHintType) {
        this.managementHintType = managementHintType;
    }

    public void setUserConsentGranted(Boolean userConsentGranted) {
        this.userConsentGranted = userConsentGranted;
    }


}
