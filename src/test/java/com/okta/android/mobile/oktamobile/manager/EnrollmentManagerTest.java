/*
 * Drives two unenrollment paths against the org server provided by OrgServerRule, and checks that
 * afterwards the app's device admin is inactive or the device is wiped, and that no enrollment is
 * stored. The first test signs in on an enrolled device, opens the settings tab and clicks the
 * unenroll label. It then waits for the login screen and for the server's enrollment record to
 * read CHECKOUT. The second test sets up an enrolled work profile, removes the enrollment on the
 * server, delivers a checkin push and runs the push check-in job until the policy manager's wipe
 * has been called.
 */
package com.okta.android.mobile.oktamobile.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.OrgServer;

/** Unenrolling, by the user from Settings or by the server, leaves an unmanaged device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkProfileDevicePolicyManager.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnrollmentManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);

    @Rule public final OrgServerRule server = new OrgServerRule();

    /**
     * Reads the enrollment info stored in the preferences file named OktaMobile_SharedPreferences
     * and reports whether it still records an enrolled device; both tests expect false once
     * unenrollment is done.
     */
    private boolean enrolled() {
        CommonPreferencesImpl prefs = new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences");
        return new MIMEnrollmentInfo(prefs, new EnrollmentStorage(prefs)).isDeviceEnrolled();
    }

    @Test
    public void unenrollFromSettingsChecksOutAndReturnsToLogin() throws Exception {
        SignedIn.deviceBuild();
        EnrolledDevice.enroll();
        SignedIn.alice();
        // The newFragment extra opens the settings tab directly, and setup() takes the activity
        // through create, start and resume before the view lookup below.
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class,
                new Intent(SignedIn.next).putExtra("newFragment", R.id.action_settings_option)).setup().get();
        TextView unenroll = main.findViewById(R.id.enroll);
        // Waits with the clock advanced until the label shows the unenroll text, so that the click
        // below reaches the unenroll action and not an earlier state of the view.
        SignedIn.awaitWithClock(() -> main.getString(R.string.account_unenroll).equals(unenroll.getText().toString()));

        unenroll.performClick();
        SignedIn.awaitStart(LoginActivity.class);
        // The server's enrollment record must reach CHECKOUT, which shows the device told the
        // server it was leaving.
        SignedIn.awaitWithClock(() -> "CHECKOUT".equals(OrgServer.enrollment(EnrolledDevice.ENROLLMENT).get("status").getAsString()));
        // Unenrolling from Settings must also deactivate the app's device admin component.
        assertFalse(dpm.isAdminActive(SpydrsafeDeviceAdminReceiver.getComponentName(app)));
        assertFalse(enrolled());
    }

    @Test
    public void deviceRemovedByTheServerWipesTheWorkProfile() throws Exception {
        EnrolledDevice.enroll();
        EnrolledDevice.workProfile();
        OrgServer.unenroll(EnrolledDevice.ENROLLMENT);

        EnrolledDevice.push("checkin"); // the check-in is refused: the device is no longer enrolled
        // Runs the scheduled push check-in jobs until at least one wipe has been recorded on the
        // policy manager.
        EnrolledDevice.runJobs("PushCommandCheckInJob", () -> shadowOf(dpm).getWipeCalledTimes() > 0);
        // Exactly one wipe is expected, so running the job must not wipe more than once.
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
        assertFalse(enrolled());
    }
}
