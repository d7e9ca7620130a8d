/*
 * Parses a site flow JSON answer with Gson into SiteFlow, then checks its two static helpers. One
 * indexes the url match elements by url; the other indexes each script's action list by script
 * name. The nested next block of a match is read as well. The actions are then serialized back to
 * JSON and compared as trees with the input.
 */
package com.okta.android.mobile.oktamobile.client.siteflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A site flow answer is parsed into the url and script maps the web view's script runner uses. */
@RunWith(RobolectricTestRunner.class)
public class SiteFlowTest {

    /**
     * One login script with two actions, and one exact, non-regex url match that points at that
     * script and carries a follow-on match for the next page.
     */
    private static final String FLOW = "{\"scripts\":{\"script\":[{\"name\":\"login\",\"action\":["
            + "{\"type\":\"fill\",\"selector\":\"#user\",\"value\":\"username\"},"
            + "{\"type\":\"submit\",\"selector\":\"form\"}]}]},"
            + "\"urls\":{\"match\":[{\"url\":\"https://wiki.example.com/login\",\"exact\":true,"
            + "\"isRegex\":false,\"scriptName\":\"login\","
            + "\"next\":{\"match\":[{\"url\":\"https://wiki.example.com/mfa\",\"scriptName\":\"login\"}]}}]}}";

    @Test
    public void siteFlowAnswerGivesMatchAndScriptMaps() {
        SiteFlow siteFlow = new Gson().fromJson(FLOW, SiteFlow.class);

        // Keys are the url strings, so a lookup needs the exact url text.
        Map<String, SiteFlowMatchElement> matches = SiteFlow.getSiteFlowMatchMap(siteFlow.getUrls());
        SiteFlowMatchElement login = matches.get("https://wiki.example.com/login");
        assertEquals("login", login.getScriptName());
        assertTrue(login.isExact());
        assertEquals("https://wiki.example.com/mfa", login.getNext().getMatch().get(0).getUrl());

        // The actions go to the page script as JSON, so every key the server sent must survive.
        List<SiteFlowAction> actions = SiteFlow.getSiteFlowActionMap(siteFlow.getScripts()).get("login");
        assertEquals(2, actions.size());
        // Comparing parsed trees instead of strings ignores key order and whitespace, so only a
        // lost or changed key fails the test.
        assertEquals(JsonParser.parseString("[{\"type\":\"fill\",\"selector\":\"#user\",\"value\":\"username\"},"
                        + "{\"type\":\"submit\",\"selector\":\"form\"}]"),
                JsonParser.parseString(new Gson().toJson(actions)));
    }
}
