package com.okta.android.mobile.oktamobile.client.siteflow;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.List;

/**
 * The url matches of a site flow.
 */
public class SiteFlowMatches extends BaseGsonMapping {

    private List<SiteFlowMatchElement> match;

    public List<SiteFlowMatchElement> getMatch() {
        return match;
    }
}
