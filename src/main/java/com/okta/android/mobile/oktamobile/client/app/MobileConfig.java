/*
 * Data holder for one mobile app configuration: display name, device type, description, link ID,
 * bundle ID, open URI, callback URL and a list of client app instances. Every field is public and
 * also has a plain getter and setter, so code can read or change a field either way with the same
 * effect.
 */
package com.okta.android.mobile.oktamobile.client.app;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.List;

public class MobileConfig extends BaseGsonMapping {

    public String displayName;
    public String deviceType;
    public String description;
    public String linkId;
    public String bundleId;
    public String oktaMobileOpenUri;
    public String callbackURL;
    public List<MobileClientAppInstances> mobileClientAppInstances;

    /**
     * Only display name, description and bundle ID are set here; the other five fields stay null
     * until assigned.
     */
    public MobileConfig(String displayName, String description, String bundleId) {
        this.displayName = displayName;
        this.description = description;
        this.bundleId = bundleId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLinkId() {
        return linkId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; null if
     * never set.
     */
    public List<MobileClientAppInstances> getMobileClientAppInstances() {
        return mobileClientAppInstances;
    }

    public String getOktaMobileOpenUri() {
        return oktaMobileOpenUri;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setMobileClientAppInstances(List<MobileClientAppInstances> mobileClientAppInstances) {
        this.mobileClientAppInstances = mobileClientAppInstances;
    }

    public void setOktaMobileOpenUri(String oktaMobileOpenUri) {
        this.oktaMobileOpenUri = oktaMobileOpenUri;
    }
}
