/*
 * Data holder for one application's permission entries, tied to an app identifier and built on
 * BaseGsonMapping. Both fields are plain mutable references, set by the constructor or the setters
 * without any checks, so either one may be null.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.Map;

/**
 * Class to store the Okta accessed application permission.
 */
public class AppPermissionSettings extends BaseGsonMapping {

    private String appIdentifier;

    /**
     * The map is stored as given, not copied, so getPermission returns the caller's own map and
     * any later outside change to it shows up here.
     */
    private Map<String, String> permission;

    public AppPermissionSettings(String appIdentifier,
                                 Map<String, String> permission) {
        this.appIdentifier = appIdentifier;
        this.permission = permission;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public Map<String, String> getPermission() {
        return permission;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public void setPermission(Map<String, String> permission) {
        this.permission = permission;
    }
}
