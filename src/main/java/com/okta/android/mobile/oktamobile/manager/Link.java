package com.okta.android.mobile.oktamobile.manager;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * A link of a server answer.
 */
public class Link extends BaseGsonMapping {

    private String href;

    public String getHref() {
        return href;
    }
}
