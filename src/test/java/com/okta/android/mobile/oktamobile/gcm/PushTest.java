/*
 * Covers two push paths against an enrolled device on the stub server. A queued DeviceInformation
 * command is run by a check-in, and the server must then record it as ACKNOWLEDGED with an
 * osVersion in its deviceInfo. A NEW_TOKEN intent handed to the messaging service must end with
 * the server's enrollment holding the new pushToken.
 */
package com.okta.android.mobile.oktamobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evernote.android.job.Job;
import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OrgServer;

/** A "checkin" push runs a check-in; a new push token goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule public final OrgServerRule server = OrgServerRule.enrolledDevice();

    @Test
    public void checkinPushRunsACheckIn() throws Exception {
        // queue returns the command's id, which the test uses afterwards to read back that same
        // command from the server.
        String id = EnrolledDevice.queue("{\"requestType\":\"DeviceInformation\"}");

        assertEquals(Job.Result.SUCCESS, EnrolledDevice.checkIn());
        JsonObject command = EnrolledDevice.command(id);
        assertEquals("ACKNOWLEDGED", command.get("status").getAsString());
        assertTrue(command.getAsJsonObject("deviceInfo").has("osVersion"));
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);

        // handleIntent runs through EnrolledDevice.onWorker rather than on the test thread. The
        // callable returns null only to fit that signature.
        EnrolledDevice.onWorker(() -> {
            service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
            return null;
        }, null);

        // The token is read from the server's enrollment record, so the check covers delivery to
        // the server, not just local storage.
        assertEquals("token-2", OrgServer.enrollment(EnrolledDevice.ENROLLMENT).get("pushToken").getAsString());
    }
}
