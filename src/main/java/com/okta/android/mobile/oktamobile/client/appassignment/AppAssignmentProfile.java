/*
 * Gson model that holds only the username from an app assignment's profile.
 */
package com.okta.android.mobile.oktamobile.client.appassignment;

import com.google.gson.annotations.SerializedName;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Profile of an app assignment.
 */
public class AppAssignmentProfile extends BaseGsonMapping {

    /**
     * The JSON key is userName, which differs from the field name; without this mapping Gson would
     * leave username null.
     */
    @SerializedName("userName")
    private String username;

    public String getUsername() {
        return username;
    }
}
