package com.okta.android.mobile.oktamobile.client.siteflow;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Java representation of SiteFlow urls.
 * The urls class is mapped to a json object and a single element of the json
 * array should have the member names/elements below.
 */
public class SiteFlowMatchElement extends BaseGsonMapping {

    private String url;

    /**
     * Gson fills these fields by their names, so the JSON key for the regex flag is "isRegex", not
     * "regex".
     */
    private boolean exact;

    private boolean isRegex;

    // Name of the script that corresponds to a {@link SiteFlowScriptElement}.
    private String scriptName;

    // Used if the script name is not used to find the {@link SiteFlowAction} list.
    private SiteFlowAction script;

    /**
     * Nested matches allow chained steps, and the top-level match map does not include them.
     */
    private SiteFlowMatches next;

    public SiteFlowMatches getNext() {
        return next;
    }

    public SiteFlowAction getScript() {
        return script;
    }

    public String getScriptName() {
        return scriptName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExact() {
        return exact;
    }

    public boolean isRegex() {
        return isRegex;
    }

    public void setExact(boolean exact) {
        this.exact = exact;
    }

    public void setNext(SiteFlowMatches next) {
        this.next = next;
    }

    public void setRegex(boolean regex) {
        isRegex = regex;
    }

    public void setScript(SiteFlowAction script) {
        this.script = script;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
