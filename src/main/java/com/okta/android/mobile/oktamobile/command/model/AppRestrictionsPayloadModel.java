/*
 * Models restriction settings for one app as a Gson-mapped object. It pairs an app identifier with
 * a map from configuration key to a value of any type, and every field can be replaced through its
 * setter.
 */
package com.okta.android.mobile.oktamobile.command.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.Map;

public class AppRestrictionsPayloadModel extends BaseGsonMapping {


    private String appIdentifier;
    private Map<String, Object> configuration;

    /**
     * The caller's map reference is stored as it is, without a copy. Later changes to that map
     * therefore show through getConfiguration.
     */
    public AppRestrictionsPayloadModel(String appIdentifier, Map<String, Object> configuration) {
        this.appIdentifier = appIdentifier;
        this.configuration = configuration;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    public void setConfiguration(Map<String, Object> configuration) {
        this.configuration = configuration;
    }
}
