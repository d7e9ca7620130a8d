/*
 * Checks that OKApiClient.enqueueRequest passes an upgrade check request to the Volley client
 * after giving it a full URL and a User-agent header. The VolleyClient double only records the
 * request it is given, so nothing goes over the network.
 */
package com.okta.lib.android.networking.framework.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.okta.lib.android.networking.api.internal.request.AppUpgradeSettingsRequest;
import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.utility.UserAgentManager;
import com.okta.lib.android.networking.utility.VersionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OKApiClientTest {

    /** The upgrade check: address is host + relative part, and the app's user agent goes along. */
    @Test
    public void queuedRequestCarriesItsFullAddressAndUserAgent() throws Exception {
        // A one-element array, so the anonymous VolleyClient can store the request it receives.
        final Request[] queued = new Request[1];
        VolleyClient volley = new VolleyClient() {
            public void add(Request request) { queued[0] = request; }
            public RequestQueue getQueue() { return null; }
        };
        VersionManager versions = new VersionManager(RuntimeEnvironment.getApplication());
        // Sets the system agent that the header starts from; the é checks that a non-ASCII
        // character is dropped, as the expected header shows.
        System.setProperty("http.agent", "Dalvik/2.1 (Linux; é)");
        AppUpgradeSettingsRequest request = new AppUpgradeSettingsRequest("https://settings.example",
                "com.example.app", "OktaMobile", "1.0", "14", null, null);

        new OKApiClient(volley, new UserAgentManager(versions)).enqueueRequest(request);

        assertSame(request, queued[0]);
        // The query is built from the bundle id, the fixed ANDROID platform, and the app and OS
        // versions passed to the constructor.
        assertEquals("https://settings.example/api/v1/internal/mobile/upgradeApp/check"
                + "?bundleId=com.example.app&platform=ANDROID&appVersion=1.0&osVersion=14", request.getUrl());
        // The app name and the version name from VersionManager are appended to the cleaned system
        // agent with no separator in between.
        assertEquals("Dalvik/2.1 (Linux; )OktaMobile/" + versions.getAppVersionName(),
                request.getHeaders().get("User-agent"));
    }
}
