/*
 * Tests app registration from end to end against the in-process org server. registered signs a
 * user in, delivers a push token through the messaging service, opens the main screen and runs the
 * AppRegistrationJob that the screen schedules. The tests then read the registration the server
 * stored for the fixed user and client ids. A second token, a server that is down, and sign-out
 * are each judged by what the server holds or by which jobs remain scheduled.
 */
package com.okta.mobile.android.devicetrust.registration;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OrgServer;

/**
 * The main screen's registration job registers a key store key with the server, a new push
 * token updates the registration, and sign-out deactivates it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRegistrationManagerTest {
    /**
     * The ids under which the tests look up the server's stored registration; they must match the
     * user and client that sign-in produces.
     */
    private static final String USER = "00u1alice", CLIENT = "4f2a9c0e7b1d3a65";

    @Rule public final OrgServerRule server = new OrgServerRule();

    /** Signs alice in with a push token, opens the main screen and runs the registration job it schedules. */
    public static MainTabHostActivity registered() throws Exception {
        // The first token is delivered after sign-in and before the main screen opens, and the
        // first registration is expected to carry token-1.
        SignedIn.alice();
        newPushToken("token-1");
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        // The job is scheduled without blocking the test, so the test waits until a request with
        // this tag exists before running it.
        await(() -> !JobManager.instance().getAllJobRequestsForTag("AppRegistrationJob").isEmpty());
        // Runs the pending jobs with this tag and expects exactly one result, SUCCESS.
        assertEquals(Collections.singletonList(Job.Result.SUCCESS), EnrolledDevice.runJobs("AppRegistrationJob", null));
        return main;
    }

    private static void newPushToken(String token) throws Exception {
        // The service is created through Robolectric and handed the NEW_TOKEN intent directly,
        // with the token as an extra.
        MyFcmListenerService fcm = Robolectric.setupService(MyFcmListenerService.class);
        // handleIntent runs inside EnrolledDevice.onWorker rather than directly on the test
        // thread.
        EnrolledDevice.onWorker(() -> {
            fcm.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
            return null;
        }, null);
    }

    @Test
    public void newPushTokenUpdatesTheRegistration() throws Exception {
        registered();
        newPushToken("token-2");

        // No further job ran after token-2, so the server got the new token straight from the
        // token handler.
        assertEquals("token-2", OrgServer.registration(USER, CLIENT).getAsJsonObject("device").get("pushToken").getAsString());
    }

    @Test
    public void newPushTokenThatTheServerMissedIsSentAgainByTheRegistrationJob() throws Exception {
        registered();
        // Pending CMRegistrationJob requests are cleared first, so any request found afterwards
        // was scheduled in reaction to the failed update.
        JobManager.instance().cancelAllForTag("CMRegistrationJob");
        // With the server stopped, sending token-2 cannot reach it.
        OrgServer.stop();
        newPushToken("token-2");

        // After the failed send, a CMRegistrationJob is scheduled to deliver the token later.
        assertFalse(JobManager.instance().getAllJobRequestsForTag("CMRegistrationJob").isEmpty());
    }

    @Test
    public void registersAtTheMainScreenAndDeactivatesAtSignOut() throws Exception {
        MainTabHostActivity main = registered();
        JsonObject registration = OrgServer.registration(USER, CLIENT);
        assertTrue(registration.get("active").getAsBoolean());
        // The registration stores the public half of the key store key.
        assertNotNull(registration.get("publicKey"));
        assertEquals("token-1", registration.getAsJsonObject("device").get("pushToken").getAsString());

        // Signs out through the navigation drawer item, as a user would.
        SignedIn.openDrawerItem(main, R.string.account_signout);

        // Deactivation signs its request with the registered key; the server checks the signature.
        await(() -> !OrgServer.registration(USER, CLIENT).get("active").getAsBoolean());
        // After deactivation the server no longer holds the public key.
        assertFalse(OrgServer.registration(USER, CLIENT).has("publicKey"));
    }
}
