/*
 * Runs JavaScript site flows in a WebView: each loaded URL is tested against a map of URL
 * patterns, and on a match the shared script library and a script for that step are injected into
 * the page. initiateMatching drives the flow. It finds the first pattern matching the URL, removes
 * it from the map so it cannot fire again, and remembers the matched element. When that element
 * has a next step, the following call swaps matchMap for the next step's match map. The step's
 * script payload comes from actionMap by script name when present, otherwise from the element
 * itself, and is serialized with Gson.
 */
package com.okta.android.mobile.oktamobile.webview;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlow;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlowMatchElement;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ScriptExecutor {

    private static final String TAG = ScriptExecutor.class.getSimpleName();
    @Inject
    IOUtil ioUtil;
    /**
     * Script payloads keyed by script name; an entry here overrides the script carried by a
     * matched element.
     */
    Map actionMap;

    /**
     * Maps URL pattern strings to SiteFlowMatchElement; entries are removed as they match, so the
     * map passed to the constructor is modified.
     */
    Map matchMap;
    /**
     * Stays null until the first match; findMatchedElement leaves it unchanged when no pattern
     * matches.
     */
    SiteFlowMatchElement matchedElement = null;
    String callBackUri;
    boolean siteFlowInProgress = false;
    boolean nextFound = false;

    public ScriptExecutor(Map siteFlowMatchMap, Map actionsMap, String callbackUri,
                          Context context) {
        matchMap = siteFlowMatchMap;
        actionMap = actionsMap;
        callBackUri = callbackUri;
        ((OktaApp) context.getApplicationContext())
                .getComponent().inject(this);
    }

    public void initiateMatching(String url, Context context, WebView webView) {

        com.okta.lib.android.common.utilities.Log.i(TAG, "Checking webview for a recognized swa" +
                                                         " url");
        // nextFound can only be true after a match, so matchedElement is non-null here; the
        // swapped-in map replaces the remaining patterns of the current step.
        if (nextFound) {
            matchMap = SiteFlow.getSiteFlowMatchMap(matchedElement.getNext().getMatch());
        }
        if (!findMatchedElement(matchMap, url)) {
            com.okta.lib.android.common.utilities.Log.d(TAG, "URL did not match anything in our " +
                                                             "site " +
                                                             "flow");
            return;
        }

        // Removes the same entry just found, because both scans use the same test and key order;
        // the same URL cannot trigger this step twice.
        removeMatchedElement(matchMap, url);
        siteFlowInProgress = true;
        nextFound = (matchedElement.getNext() != null);
        // The library is loaded first because the step script calls Okta.Dom and Okta.Script,
        // which it expects to already exist in the page.
        loadJs(context, webView);
        String script;

        Gson gson = new Gson();
        String jsonActionPayload;
        String key = matchedElement.getScriptName();
        if (actionMap.containsKey(key)) {
            Object actionPayload = actionMap.get(key);
            jsonActionPayload = gson.toJson(actionPayload);
        } else {
            jsonActionPayload = gson.toJson(matchedElement.getScript());
        }
        // The JSON payload is inlined as a JavaScript literal, while callBackUri goes inside
        // double quotes; the try/catch turns page-side script errors into a console warning.
        script = String.format("try {" +
                                       "var dom = Okta.Dom(\"OktaMobile\", window, " +
                                       "{orgSettings: {suppressSavePassword: true}});" +
                                       "var errorHandler = function(msg) {}; " +
                                       "new Okta.Script(\"Signing in...\", " +
                                       "%s, errorHandler, \"%s\", " +
                                       "dom).execute(document, window, null);" +
                                       "} catch(e) { console.warn('An error has occurred ' + " +
                                       "e.message); }", jsonActionPayload, callBackUri);
        webView.loadUrl("javascript:" + script);
    }

    private boolean findMatchedElement(Map matchMap, String url) {
        // Returns the first matching key in the map's iteration order, so when several patterns
        // match a URL the map type decides which one wins.
        for (Object key : matchMap.keySet()) {
            String urlPattern = (String) key;
            SiteFlowMatchElement matchElement = (SiteFlowMatchElement) matchMap.get(urlPattern);
            if (isUrlAMatch(url, urlPattern, matchElement.isRegex())) {
                matchedElement = matchElement;
                return true;
            }
        }
        return false;
    }

    private boolean isUrlAMatch(String url, String urlPattern, boolean regex) {
        if (regex) {
            // The pattern is compiled again on every check; an invalid regex throws
            // PatternSyntaxException here.
            Pattern pattern = Pattern.compile(urlPattern);
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        } else {
            return url.startsWith(urlPattern);
        }
    }

    private void loadJs(Context context, WebView webView) {
        // The shared library is read from mobile-shared.js through IOUtil and loaded as a
        // javascript: URL, which runs it in the current page.
        String js = ioUtil.loadJS(context, "mobile-shared.js");
        StringBuilder finalJs = new StringBuilder("javascript:");
        finalJs.append(js);
        webView.loadUrl(finalJs.toString());
    }

    private void removeMatchedElement(Map matchMap, String url) {
        String key = null;
        for (Object mapKey : matchMap.keySet()) {
            String urlPattern = (String) mapKey;
            SiteFlowMatchElement matchElement = (SiteFlowMatchElement) matchMap.get(urlPattern);
            if (isUrlAMatch(url, urlPattern, matchElement.isRegex())) {
                key = urlPattern;
                break;
            }
        }

        // key is null only if nothing matches, in which case the map is left untouched.
        if (key != null) {
            matchMap.remove(key);
        }
    }
}
