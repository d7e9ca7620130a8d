/*
 * Gson model of a session answer: the session id, plus the "_links" object mapped from each
 * relation name to a Link holding its href. Both fields stay null when the answer lacks them.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.google.gson.annotations.SerializedName;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.Map;

/**
 * A session, as answered by the session create requests.
 */
public class UserSession extends BaseGsonMapping {

    private String id;

    @SerializedName("_links")
    private Map<String, Link> links;

    public String getId() {
        return id;
    }

    public Map<String, Link> getLinks() {
        return links;
    }
}
