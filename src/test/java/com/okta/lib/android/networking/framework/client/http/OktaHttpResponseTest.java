/*
 * Checks how the response class sorts status codes and reads headers. A 302 whose header names are
 * in lower case must still give its target under Location, along with its request id. A 304 counts
 * as neither a redirect nor a success.
 */
package com.okta.lib.android.networking.framework.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OktaHttpResponseTest {

    /** The redirect probes read "Location" while OkHttp hands header names over in lower case. */
    @Test
    public void redirectLocationIsFoundWhateverTheCaseOfTheHeaderName() {
        Map<String, List<String>> headers = new HashMap<>();
        // Stored under a lower-case key, yet read below as Location, so the map from getHeaders
        // must match names without regard to case.
        headers.put("location", Collections.singletonList("app://oauth-response?code=1"));
        headers.put("x-request-id", Arrays.asList("req1"));
        OktaHttpResponse response = new OktaHttpResponse(headers, "", 302);

        assertTrue(response.isRedirect());
        assertFalse(response.isSuccessful());
        assertEquals("app://oauth-response?code=1", response.getHeaders().get("Location").get(0));
        // The request id is read from the x-request-id header, which is also given in lower case.
        assertEquals("req1", response.getOktaRequestId());
    }

    @Test
    public void notModifiedIsNeitherRedirectNorSuccess() {
        // Null headers are accepted. 304 lies in the 3xx range but must not count as a redirect.
        OktaHttpResponse response = new OktaHttpResponse(null, "", 304);
        assertFalse(response.isRedirect());
        assertFalse(response.isSuccessful());
    }
}
