/*
 * Maps an enrollment-related JSON object into typed fields with getters and setters. Each field
 * uses a list, String or wrapper type, so any of them can be null. A caller can therefore tell a
 * value left unset from false or zero.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.List;

/**
 * Extends BaseGsonMapping like MIMDeviceInfoModel. No field has a default value, so each one stays
 * null until it is set.
 */
public class MIMEnrollmentInfoModel extends BaseGsonMapping {
    private List<String> allowedDevices;
    private List<String> enrollRestrictions;
    private String samsungSafeLicenseKey;
    /**
     * Integer rather than int, so getStatus() can return null. Unboxing it into an int without a
     * null check throws NullPointerException.
     */
    private Integer status;
    private String userAgreementContent;
    /**
     * The getter and setter for this field are named getValid and setValid, but the field itself,
     * and so any key derived from the field name, is isValid.
     */
    private Boolean isValid;

    public List<String> getAllowedDevices() {
        return allowedDevices;
    }

    public List<String> getEnrollRestrictions() {
        return enrollRestrictions;
    }

    public String getSamsungSafeLicenseKey() {
        return samsungSafeLicenseKey;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserAgreementContent() {
        return userAgreementContent;
    }

    /**
     * Returns a Boolean that may be null. Using it directly in an if condition unboxes it and
     * throws NullPointerException when null.
     */
    public Boolean getValid() {
        return isValid;
    }

    public void setAllowedDevices(List<String> allowedDevices) {
        this.allowedDevices = allowedDevices;
    }

    public void setEnrollRestrictions(List<String> enrollRestrictions) {
        this.enrollRestrictions = enrollRestrictions;
    }

    public void setSamsungSafeLicenseKey(String samsungSafeLicenseKey) {
        this.samsungSafeLicenseKey = samsungSafeLicenseKey;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserAgreementContent(String userAgreementContent) {
        this.userAgreementContent = userAgreementContent;
    }

    public void setValid(Boolean valid) {
        isValid = valid;
    }
}
