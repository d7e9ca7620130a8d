/*
 * Runs app management commands on an enrolled device that is set up as a work profile, with the
 * work profile shadow of the policy manager. It checks hidden state, permission grant state and
 * managed configuration through DevicePolicyManager queries for the admin component.
 * AppConfiguration is acknowledged at once and its configuration applied afterwards; when the
 * server has none for an app, a retry job is scheduled.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import static com.okta.android.mobile.oktamobile.EnrolledDevice.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.evernote.android.job.JobManager;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AppAction, AppPermission, AppConfiguration: commands for the apps of a work profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkProfileDevicePolicyManager.class)
public class WorkProfileCommandsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    private final ComponentName admin = SpydrsafeDeviceAdminReceiver.getComponentName(app);

    /**
     * The rule enrolls the device before each test, and the Before method then makes it a work
     * profile.
     */
    @Rule public final OrgServerRule server = OrgServerRule.enrolledDevice();

    @Before
    public void workProfile() {
        EnrolledDevice.workProfile();
    }

    @Test
    public void appActionHidesTheApps() throws Exception {
        // Robolectric reports an app that is not installed as hidden: the apps are installed first.
        for (String pkg : new String[] {"com.example.games", "com.example.chat", "com.example.mail"}) {
            // Registering a launcher activity is enough for the package to count as installed.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        }
        // Only the two listed packages get hidden; mail is installed but not listed, which checks
        // that HIDE touches no other app.
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"AppAction\",\"appAction\":\"HIDE\",\"appIdentifier\":[\"com.example.games\",\"com.example.chat\"]}"));
        assertTrue(dpm.isApplicationHidden(admin, "com.example.games"));
        assertTrue(dpm.isApplicationHidden(admin, "com.example.chat"));
        assertFalse(dpm.isApplicationHidden(admin, "com.example.mail"));
    }

    @Test
    public void appPermissionSetsTheGrantState() throws Exception {
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"AppPermission\"}"));
        assertEquals(DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED,
                dpm.getPermissionGrantState(admin, "com.example.mail", "android.permission.CAMERA"));
    }

    @Test
    public void appConfigurationAppliesTheServersManagedConfig() throws Exception {
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"AppConfiguration\"}"));
        // The ack does not wait for the config, which the app fetches on its own.
        SignedIn.await(() -> "mail.example.com".equals(dpm.getApplicationRestrictions(admin, "com.example.mail").getString("server")));
        // getBoolean gives false for a value stored as text, so true shows the ssl value was
        // applied as a boolean.
        assertTrue(dpm.getApplicationRestrictions(admin, "com.example.mail").getBoolean("ssl"));
    }

    @Test
    public void appConfigurationTheServerLacksIsRetriedLater() throws Exception {
        // The server has no configuration for notes, yet the command is still acknowledged.
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"AppConfiguration\",\"appIdentifier\":\"com.example.notes\"}"));
        // Exactly one job under the AfwAppRestrictionJob tag is expected: the retry for the
        // missing configuration.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("AfwAppRestrictionJob").size());
    }
}
