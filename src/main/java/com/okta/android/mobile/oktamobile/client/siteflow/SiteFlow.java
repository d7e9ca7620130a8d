package com.okta.android.mobile.oktamobile.client.siteflow;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a Java representation of a site flow.
 * This class should only be responsible
 * for holding data.
 */
public class SiteFlow extends BaseGsonMapping {

    private SiteFlowScripts scripts;

    private SiteFlowMatches urls;

    public SiteFlowScripts getScripts() {
        return scripts;
    }

    public SiteFlowMatches getUrls() {
        return urls;
    }

    public void setScripts(SiteFlowScripts scripts) {
        this.scripts = scripts;
    }

    public void setUrls(SiteFlowMatches urls) {
        this.urls = urls;
    }

    /**
     * Transforms a {@link SiteFlowScripts} object into a
     * map of named script to {@link SiteFlowAction} list.
     * This may be more useful for searching.
     *
     * @param siteFlowScripts The {@link SiteFlowScripts}
     *                        to transform.
     * @return Map of script name to {@link SiteFlowAction} list.
     */
    public static Map<String, List<SiteFlowAction>> getSiteFlowActionMap(SiteFlowScripts siteFlowScripts) {
        // A null input yields an empty map, never null.
        Map<String, List<SiteFlowAction>> siteFlowActionMap = new HashMap<>();
        if (siteFlowScripts != null) {
            for (SiteFlowScriptElement siteFlowScriptElement : siteFlowScripts.script) {
                // Script names are the keys, so for a duplicate name the later element replaces
                // the earlier one.
                siteFlowActionMap.put(siteFlowScriptElement.getName(), siteFlowScriptElement.getAction());
            }
        }

        return siteFlowActionMap;
    }

    /**
     * Transforms a {@link SiteFlowMatches} object into a
     * map of string to {@link SiteFlowMatchElement}.
     * This may be more useful for searching.
     *
     * @param siteFlowMatches The {@link SiteFlowMatches}
     *                        to transform.
     * @return Map of url to {@link SiteFlowMatchElement}.
     */
    public static Map<String, SiteFlowMatchElement> getSiteFlowMatchMap(SiteFlowMatches siteFlowMatches) {
        Map<String, SiteFlowMatchElement> siteFlowMatchMap = new HashMap<>();

        // A null input, or a null match list reached through the overload, behaves differently:
        // null gives an empty map, while a null list inside makes the for-each throw.
        if (siteFlowMatches != null) {
            siteFlowMatchMap = getSiteFlowMatchMap(siteFlowMatches.getMatch());
        }

        return siteFlowMatchMap;
    }

    /**
     * Transforms a list of {@link SiteFlowMatchElement}s
     * into a map of string to {@link SiteFlowMatchElement}.
     * This may be more useful for searching.
     *
     * @param siteFlowMatchElements The list of {@link SiteFlowMatchElement}s
     *                              to transform.
     * @return Map of url to {@link SiteFlowMatchElement}.
     */
    public static Map<String, SiteFlowMatchElement> getSiteFlowMatchMap(List<SiteFlowMatchElement> siteFlowMatchElements) {
        Map<String, SiteFlowMatchElement> siteFlowMatchMap = new HashMap<>();
        // The list must not be null. Only the top level is mapped; elements reached through
        // getNext() are not added.
        for (SiteFlowMatchElement siteFlowMatchElement : siteFlowMatchElements) {
            // For a duplicate url the later element wins, and a null url becomes the HashMap's
            // null key.
            siteFlowMatchMap.put(siteFlowMatchElement.getUrl(), siteFlowMatchElement);
        }

        return siteFlowMatchMap;
    }
}
