/*
 * Data holder pairing a username element and a password element for an app assignment, both null
 * until set through their setters.
 */
package com.okta.android.mobile.oktamobile.client.appassignment;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class AppAssignmentMetaData extends BaseGsonMapping {

    /**
     * Both fields share one element type, so username and password are described the same way.
     */
    private AppAssignmentMetaDataElement username;
    private AppAssignmentMetaDataElement password;

    public AppAssignmentMetaDataElement getPassword() {
        return password;
    }

    public AppAssignmentMetaDataElement getUsername() {
        return username;
    }

    public void setPassword(AppAssignmentMetaDataElement password) {
        this.password = password;
    }

    public void setUsername(AppAssignmentMetaDataElement username) {
        this.username = username;
    }
}
