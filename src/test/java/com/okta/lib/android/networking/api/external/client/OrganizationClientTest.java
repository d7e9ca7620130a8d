/*
 * Tests how OrganizationClient's fetchOrganizationSettings maps an HTTP answer onto its callback.
 * One test makes a real OkHttp call to the rule's local server. The others use canned
 * AnsweringHttpClient answers: a 404, a body without the org URL, and an empty body. fetch ties
 * the callback to a latch and a shared field, so each test reads the single outcome synchronously.
 */
package com.okta.lib.android.networking.api.external.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.lib.android.networking.api.external.callback.OrganizationSettingsCallback;
import com.okta.lib.android.networking.api.external.model.FetchOrgUrlResponseModel;
import com.okta.lib.android.networking.framework.client.http.AnsweringHttpClient;
import com.okta.lib.android.networking.framework.client.http.OkHttp3.OkHttp3ClientImpl;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.exception.FetchUrlOrgEmptyException;
import com.okta.lib.android.networking.framework.exception.FetchUrlOrgException;
import com.okta.lib.android.networking.utility.UserAgentManager;
import com.okta.lib.android.networking.utility.VersionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * JUnit builds a new instance for each test, so outcome never carries over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationClientTest {

    /**
     * This field is written from the callback thread and read after the latch opens. countDown
     * followed by await makes the written value visible to the reader.
     */
    private Object outcome;

    @Rule public final OrgServerRule server = new OrgServerRule();

    private Object fetch(OktaHttpClient http, String domain) throws InterruptedException {
        // The latch has a count of one, so whichever callback fires first releases the wait.
        final CountDownLatch done = new CountDownLatch(1);
        new OrganizationClient(http, new UserAgentManager(new VersionManager(RuntimeEnvironment.getApplication())),
                new Gson()).fetchOrganizationSettings(domain, "OktaMobile", new OrganizationSettingsCallback() {
            public void onOrganizationSettingsRetrievalFailed(Exception e) { outcome = e; done.countDown(); }
            public void onOrganizationSettingsRetrieved(FetchOrgUrlResponseModel m) { outcome = m; done.countDown(); }
        });
        // If neither callback fires within 20 seconds, the test fails instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return outcome;
    }

    /** Sign-in's first step: the org URL is looked up at the org's server over the OkHttp client. */
    @Test
    public void orgUrlIsLookedUpAtTheServer() throws Exception {
        String base = OrgServerRule.start();
        // The returned org URL must equal the base URL the rule's server was started at.
        Object result = fetch(new OkHttp3ClientImpl(null, null, null), base);
        assertEquals(base, ((FetchOrgUrlResponseModel) result).getOrgUrl());
    }

    @Test
    public void errorStatusBecomesFetchUrlOrgException() throws Exception {
        // A 404 reaches the failure callback as FetchUrlOrgException, with the status code in its
        // message.
        FetchUrlOrgException e = (FetchUrlOrgException) fetch(new AnsweringHttpClient(404, "{}"), "https://x.example.com");
        assertEquals("Request failed with response code of 404", e.getMessage());
    }

    @Test
    public void answerWithoutOrgUrlIsAFailure() throws Exception {
        // A 200 whose _links object is empty is still a failure, reported as
        // FetchUrlOrgEmptyException.
        assertTrue(fetch(new AnsweringHttpClient(200, "{\"_links\":{}}"), "https://x.example.com")
                instanceof FetchUrlOrgEmptyException);
    }

    @Test
    public void emptyAnswerIsAFailure() throws Exception {
        // An empty 200 body gives the same exception as a body without the URL, not a parse error.
        assertTrue(fetch(new AnsweringHttpClient(200, ""), "https://x.example.com")
                instanceof FetchUrlOrgEmptyException);
    }
}
