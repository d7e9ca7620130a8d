/*
 * Data holder for an app assignment with an ID, its username and password metadata, and a profile,
 * each read and written through plain accessors.
 */
package com.okta.android.mobile.oktamobile.client.appassignment;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class AppAssignment extends BaseGsonMapping {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * All three fields start null and stay so until their setters run.
     */
    private String id;

    private AppAssignmentMetaData metadata;

    private AppAssignmentProfile profile;

    public AppAssignmentMetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(AppAssignmentMetaData metadata) {
        this.metadata = metadata;
    }

    public AppAssignmentProfile getProfile() {
        return profile;
    }

    public void setProfile(AppAssignmentProfile profile) {
        this.profile = profile;
    }
}
