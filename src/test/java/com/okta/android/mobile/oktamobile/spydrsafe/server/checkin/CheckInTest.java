/*
 * Runs the device check-in against an enrolled device on the org server. Commands are queued on
 * the server first, the check-in runs, and each command's final status is read back by its id. An
 * unknown request type and a GetPolicy payload whose policyObject is a plain string both end as
 * ERROR with a message, while DeviceInformation ends as ACKNOWLEDGED. The last test removes the
 * enrollment on the server, sends a checkin push and runs its job until the local enrollment is
 * gone. It then checks that the device admin is inactive.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.server.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.evernote.android.job.Job;
import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.OrgServer;

/** The check-in works through the server's queue until it is empty; its error paths. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each test starts with a device already enrolled on the server.
     */
    @Rule public final OrgServerRule server = OrgServerRule.enrolledDevice();

    @Test
    public void eachQueuedCommandIsAnsweredAndAnUnknownTypeIsAnError() throws Exception {
        // queue returns the server-side id used below to read each command's final status.
        String unknown = EnrolledDevice.queue("{\"requestType\":\"InstallCertificate\"}");
        String info = EnrolledDevice.queue("{\"requestType\":\"DeviceInformation\"}");

        // The job still ends in SUCCESS when a command fails; the failure goes to the server as
        // that command's status.
        assertEquals(Job.Result.SUCCESS, EnrolledDevice.checkIn());

        JsonObject bad = EnrolledDevice.command(unknown);
        assertEquals("ERROR", bad.get("status").getAsString());
        // An unknown requestType is reported with an Unknown command message.
        assertTrue(bad.get("error").getAsString().contains("Unknown command"));
        // The error in the first command must not stop the next one from being answered.
        assertEquals("ACKNOWLEDGED", EnrolledDevice.command(info).get("status").getAsString());
    }

    @Test
    public void malformedPayloadIsReportedAsError() throws Exception {
        // policyObject is a plain string here, which the check-in reports as an error.
        String id = EnrolledDevice.queue("{\"requestType\":\"GetPolicy\",\"policyObject\":\"none\"}");

        assertEquals(Job.Result.SUCCESS, EnrolledDevice.checkIn());

        JsonObject command = EnrolledDevice.command(id);
        assertEquals("ERROR", command.get("status").getAsString());
        // The error message must mention getPolicy.
        assertTrue(command.get("error").getAsString().contains("getPolicy"));
    }

    @Test
    public void serverRefusingTheDeviceUnenrollsIt() throws Exception {
        OrgServer.unenroll(EnrolledDevice.ENROLLMENT);
        // Reads the same preferences file the app writes its enrollment to.
        EnrollmentStorage enrollment = new EnrollmentStorage(new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences"));

        EnrolledDevice.push("checkin");
        // Runs pending push check-in jobs until the stored enrollment reads null.
        EnrolledDevice.runJobs("PushCommandCheckInJob", () -> enrollment.get() == null);

        assertEquals(null, enrollment.get());
        assertFalse(app.getSystemService(DevicePolicyManager.class)
                .isAdminActive(SpydrsafeDeviceAdminReceiver.getComponentName(app)));
    }
}
