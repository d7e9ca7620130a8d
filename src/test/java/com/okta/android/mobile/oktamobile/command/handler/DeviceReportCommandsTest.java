/*
 * Queues report commands on the test org server, triggers a check-in and then reads what the
 * device uploaded. Each test enrolls on its own, because the app inventory test needs a signed-in
 * user. Device properties are set through Robolectric shadows before the check-in so that the
 * report picks them up.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import stubs.server.OrgServer;

/** DeviceInformation and SEND_APP_INVENTORY: the device reports itself to the server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportCommandsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A plain rule with no enrollment, since each test enrolls in its own way.
     */
    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void deviceInformationSendsTheDeviceState() throws Exception {
        EnrolledDevice.enroll();
        ShadowBuild.setModel("Pixel 8");
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE);
        // queue returns the command id, which is used after the check-in to find that command's
        // record on the server.
        String id = EnrolledDevice.queue("{\"requestType\":\"DeviceInformation\"}");

        // The check-in fetches the queued command and runs it.
        EnrolledDevice.checkIn();

        JsonObject info = EnrolledDevice.command(id).getAsJsonObject("deviceInfo");
        assertEquals("Pixel 8", info.get("model").getAsString());
        assertEquals(Build.VERSION.RELEASE, info.get("osVersion").getAsString());
        // The device reports this mobile id, and the same key finds its record on the server
        // below.
        assertEquals("omid-seed", info.get("oktaMobileId").getAsString());
        assertTrue(info.get("encrypted").getAsBoolean());
        // The device record stored on the server must equal the info in the command record.
        assertEquals(info, OrgServer.device("omid-seed"));
    }

    @Test
    public void appInventoryIsSentWithTheUsersSession() throws Exception {
        EnrolledDevice.enroll(SignedIn.alice());
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new android.content.pm.ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.nonLocalizedLabel = "Example Mail";
        shadowOf(app.getPackageManager()).installPackage(mail);
        String id = EnrolledDevice.queue("{\"requestType\":\"SEND_APP_INVENTORY\"}");

        EnrolledDevice.checkIn();
        // The inventory lands after the check-in returns, so the test polls the user record until
        // the field appears.
        EnrolledDevice.waitFor(() -> OrgServer.user("00u1alice").has("appInventory"));

        assertEquals("ACKNOWLEDGED", EnrolledDevice.command(id).get("status").getAsString());
        // The installed package's label, not only its package name, appears in the upload.
        assertTrue(OrgServer.user("00u1alice").get("appInventory").toString().contains("Example Mail"));
    }
}
