/*
 * Covers two independent refusals. In the first, the server's enrollment info allows no device;
 * the test waits for a log line and then asserts that nothing was prompted or started. In the
 * second, an enterprise licence is refused, and its effect is read back from the device
 * information the app reports at the next check-in.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.OrgServer;

/** Refusals: the server allows this device no enrollment; the Samsung licence is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnrollmentRefusalTest {
    /**
     * JUnit makes a new instance for each test, so each test reads the application of its own
     * Robolectric environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void serverAllowingNoEnrollmentGetsNoPrompt() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        SignedIn.alice();
        // Both lists are empty, so no device qualifies even though work profiles are supported
        // above.
        OrgServer.setOrg("enrollmentInfo", JsonParser.parseString("{\"allowedDevices\":[],\"enrollRestrictions\":[],\"status\":0,\"isValid\":true}"));

        MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        // The log line is the only sign the decision was made; asserting before it could pass just
        // because the check had not run yet.
        SignedIn.await(() -> ShadowLog.getLogsForTag("MainTabHostActivity").stream()
                .anyMatch(l -> l.msg.equals("enrollment not allowed for this device")));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("EnrollmentPrompt"));
        // No prompt fragment and no started activity: the refusal shows the user nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void refusedLicenceLeavesTheDeviceWithoutSamsungManagement() throws Exception {
        shadowOf(app).setSystemService("enterprise_policy", new EnterpriseDeviceManager()); // a Samsung device
        EnrolledDevice.enroll();
        EnrollmentActivity enrollment = Robolectric.buildActivity(EnrollmentActivity.class).create().get();

        // The licence answer is delivered through the main looper, so it is idled before the state
        // is read; the test expects -1 after the refusal.
        enrollment.samsungApiHelper.activate();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, enrollment.licenseManagerState.isActive());
        assertFalse(enrollment.samsungApiHelper.isReadyToUse());

        // Asked by the server, the device reports itself as a plain device admin that could use the licence.
        String id = EnrolledDevice.queue("{\"requestType\":\"DeviceInformation\"}");
        // checkIn sends the queued command to the device and brings its reply back; only after
        // this does command(id) hold deviceInfo.
        EnrolledDevice.checkIn();
        JsonObject info = EnrolledDevice.command(id).getAsJsonObject("deviceInfo");
        assertEquals("ANDROID", info.get("managedType").getAsString());
        // SAFE is still listed as supported, since the enterprise service is present, while
        // safeEnabled stays false after the refused licence.
        assertTrue(info.get("supportedEnrollments").toString().contains("SAFE"));
        assertFalse(info.getAsJsonObject("devicePermissions").get("safeEnabled").getAsBoolean());
    }
}
