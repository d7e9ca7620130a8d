/*
 * Gson model holding a single link target, href.
 */
package com.okta.android.mobile.oktamobile.client.user;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * One user action link.
 */
public class UserLinkProperties extends BaseGsonMapping {

    private String href;
}
