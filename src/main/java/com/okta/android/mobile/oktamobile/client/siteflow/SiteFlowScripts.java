package com.okta.android.mobile.oktamobile.client.siteflow;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.List;

/**
 * The named scripts of a site flow.
 */
public class SiteFlowScripts extends BaseGsonMapping {

    List<SiteFlowScriptElement> script;
}
