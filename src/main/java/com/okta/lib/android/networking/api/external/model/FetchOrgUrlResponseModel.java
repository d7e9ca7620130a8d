/*
 * Reads an organization lookup response held in nested Links and Settings objects, which have no
 * setters; the getters walk those objects and turn missing levels into null or a default.
 */
package com.okta.lib.android.networking.api.external.model;

public class FetchOrgUrlResponseModel {
    Links _links;
    String pipeline;
    Settings settings;

    /**
     * Returns true when settings or its omEnabled value is absent, so only an explicit false turns
     * the flag off.
     */
    public boolean getOmEnabledFlag() {
        if (settings != null && settings.omEnabled!= null) {
            return settings.omEnabled;
        }
        return true;
    }

    public String getOrgUrl() {
        if (_links!= null) {
            if (_links.organization != null) {
                return _links.organization.href;
            }
        }
        return null;
    }
    public String getPipeline() {
        return pipeline;
    }
    public String getVanityUrl() {
        if (_links!= null) {
            if (_links.alternate != null) {
                return _links.alternate.href;
            }
        }
        return null;
    }

    public static class Settings {
        Boolean omEnabled;
    }

    public static class Link {
        String href;
    }

    public static class Links {
        Link organization;
        Link alternate;

    }
}
