/*
 * Calls FeatureClient.fetchOrgSettings against AnsweringHttpClient, which answers the asynchronous
 * GET at once. The callback has therefore run before fetch returns, and the two fields hold its
 * outcome. The session token placed in SessionStorage and the fixed base URL shape the request.
 * The tests read that request back from the double's lastRequest.
 */
package com.okta.lib.android.networking.api.internal.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.okta.lib.android.networking.api.internal.callback.OrgSettingsCallback;
import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;
import com.okta.lib.android.networking.framework.client.http.AnsweringHttpClient;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.framework.token.SessionToken;
import com.okta.lib.android.networking.utility.UserAgentManager;
import com.okta.lib.android.networking.utility.VersionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureClientTest {

    /**
     * Set by the success callback; stays null when the fetch fails, as the error test asserts.
     */
    private OrgSettingsModel received;
    /**
     * Set by the failure callback with the error made from the response code and body.
     */
    private OktaNetworkingException failure;

    /**
     * Builds a fresh client on each call, with base URL storage and a session holding token sid1.
     * Returns the HTTP double so the caller can inspect the request that was sent.
     */
    private AnsweringHttpClient fetch(int code, String body) {
        AnsweringHttpClient http = new AnsweringHttpClient(code, body);
        // Only getBaseURL matters here; clear and setBaseURL do nothing, so the base URL cannot
        // change during the test.
        BaseUrlStorage urls = new BaseUrlStorage() {
            public void clear() {}
            public String getBaseURL() { return "https://acme.example.com"; }
            public void setBaseURL(String url) {}
        };
        SessionStorage sessions = new SessionStorage();
        sessions.setToken(new SessionToken("sid1"));
        new FeatureClient(new UserAgentManager(new VersionManager(RuntimeEnvironment.getApplication())),
                http, urls, sessions).fetchOrgSettings(new OrgSettingsCallback() {
            public void onOrgSettingsFailed(OktaNetworkingException e) { failure = e; }
            public void onOrgSettingsReceived(OrgSettingsModel model) { received = model; }
        }, "app1", "GET");
        return http;
    }

    @Test
    public void settingsOfTheOrgAreFetchedWithTheSessionAndParsed() {
        AnsweringHttpClient http = fetch(200, "{\"features\":{\"AFW_ACCOUNT\":true},\"settings\":{\"MOBILE_PIN_LENGTH\":6}}");

        // Base URL plus the internal settings path, with the app id appended as the only query
        // parameter.
        assertEquals("https://acme.example.com/api/internal/v1/mobile/settings?appId=app1", http.lastRequest.getUrl());
        // Only the presence of a Cookie header is asserted, to show the session travels with the
        // request; its value is not checked.
        assertTrue(http.lastRequest.getHeaders().containsKey("Cookie"));
        assertTrue(received.getFeature("AFW_ACCOUNT", false));
        // The JSON number 6 comes back as the Double 6.0, so the setting is read with Double.class
        // and compared with no tolerance.
        assertEquals(6.0, received.getSetting("MOBILE_PIN_LENGTH", Double.class, 4.0), 0);
    }

    @Test
    public void serverErrorReachesTheCallbackWithItsCodeAndBody() {
        fetch(503, "down");

        assertNull(received);
        // A 503 does not count as success: its code and raw body reach onOrgSettingsFailed, and
        // the body becomes the exception message.
        assertEquals(503, failure.getResponseCode());
        assertEquals("down", failure.getMessage());
    }
}
