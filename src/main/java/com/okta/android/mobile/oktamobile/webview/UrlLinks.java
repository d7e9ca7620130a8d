/*
 * Gson model for a links object holding two Link values, read from the JSON keys "organization"
 * and "alternate". A key absent from the JSON leaves its field null, so both getters can return
 * null.
 */
package com.okta.android.mobile.oktamobile.webview;

import com.google.gson.annotations.SerializedName;
import com.okta.android.mobile.oktamobile.manager.Link;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class UrlLinks extends BaseGsonMapping {

    @SerializedName("organization")
    private Link organizationLink;

    @SerializedName("alternate")
    private Link alternateLink;

    public Link getAlternate() {
        return alternateLink;
    }

    public Link getOrganization() {
        return organizationLink;
    }

    public void setAlternate(Link alternateLink) {
        this.alternateLink = alternateLink;
    }

    public void setOrganization(Link organizationLink) {
        this.organizationLink = organizationLink;
    }
}
