package com.okta.android.mobile.oktamobile.client.siteflow;

import java.util.HashMap;

/**
 * One action of a site flow script. Only the page script it is handed to reads it, so every key
 * is kept as sent.
 */
public class SiteFlowAction extends HashMap<String, Object> {
}
