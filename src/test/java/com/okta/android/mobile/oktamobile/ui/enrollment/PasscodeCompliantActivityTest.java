/*
 * A DevicePolicyManager shadow gives the work profile and its parent device separate passcode
 * states. The first test takes an enrolled profile from a server passcode policy that hides
 * launcher apps, through a screen that asks for the work passcode and then the device one, to
 * compliance reported to the server. The parent instance and its flag are static fields that the
 * test sets before check-in and the shadow reads on every call. The second test only checks that
 * the screen opened in its compliant mode does not finish across recreation.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverServiceTest.GServices;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.server.OrgServer;

/** In a work profile the server's passcode policy hides the apps and asks for the work and device passcodes; compliant ones bring them back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PasscodeCompliantActivityTest.OwnDevicePasscode.class)
public class PasscodeCompliantActivityTest {

    /** A work profile whose device (parent profile) keeps its own passcode and policy. */
    @Implements(DevicePolicyManager.class)
    public static class OwnDevicePasscode extends WorkProfileDevicePolicyManager {
        /**
         * The instance handed out as the parent profile; the shadow compares by identity against
         * it to tell the device's manager from the profile's. Until the test sets it,
         * getParentProfileInstance returns null.
         */
        static DevicePolicyManager parent;
        /**
         * The answer given when the parent is asked whether its passcode is sufficient.
         */
        static boolean deviceSufficient;
        /**
         * Robolectric injects the manager this shadow belongs to, so each instance can be compared
         * with parent.
         */
        @RealObject
        private DevicePolicyManager self;

        @Implementation
        @Override
        protected boolean isActivePasswordSufficient() {
            // When the app asks the parent, it gets deviceSufficient; when it asks the profile's
            // own manager, the base shadow answers, with the value the test sets through
            // setActivePasswordSufficient.
            return self == parent ? deviceSufficient : super.isActivePasswordSufficient();
        }

        @Implementation
        @Override
        protected DevicePolicyManager getParentProfileInstance(ComponentName admin) {
            // The base call still runs, so any effect it has on the base shadow is kept; its
            // return value is replaced by the shared parent.
            super.getParentProfileInstance(admin);
            return parent;
        }
    }

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void aCompliantPasscodeRevealsTheAppsAndTellsTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = SpydrsafeDeviceAdminReceiver.getComponentName(app);
        EnrolledDevice.enroll();
        EnrolledDevice.workProfile();
        // A second real manager built with a null service interface; the shadow answers for it,
        // giving the device a manager distinct from the profile's.
        OwnDevicePasscode.parent = ReflectionHelpers.callConstructor(DevicePolicyManager.class, ClassParameter.from(Context.class, app),
                ClassParameter.from(Class.forName("android.app.admin.IDevicePolicyManager"), null));
        // The same admin component is made active on the parent, so it is recognised there as it
        // is on the profile.
        shadowOf(OwnDevicePasscode.parent).setActiveAdmin(admin);
        // The device passcode starts out insufficient, so both passcodes are lacking when the
        // policy arrives.
        OwnDevicePasscode.deviceSufficient = false;
        // A launcher app from another package gives the policy something to hide and later reveal.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, launcher);
        // The profile's Google services watcher, as enrollment starts it, learns the device id.
        GServices.install();
        // Started with the action enrollment uses to register the watcher, so it is listening
        // before the id is assigned; the arguments are flags 0 and start id 1.
        Robolectric.buildService(ContentObserverService.class,
                new Intent(app, ContentObserverService.class).setAction("register_afw_contentobserver")).create().startCommand(0, 1);
        // The assigned value is what later reaches the server as afwDeviceId.
        GServices.assign("1234567890");

        // The server's policy asks for a work and a device passcode, which the device does not have.
        EnrolledDevice.queue("{\"requestType\":\"GetPolicy\",\"policyObject\":{\"passwordPolicies\":{"
                + "\"profile\":{\"required\":true,\"complexity\":{\"minLength\":6}},"
                + "\"deviceWithProfile\":{\"required\":true,\"complexity\":{\"minLength\":4}}}}}");
        // Check-in delivers GetPolicy; with neither passcode sufficient, the launcher app is
        // hidden straight away.
        EnrolledDevice.checkIn();
        assertTrue(dpm.isApplicationHidden(admin, "com.example.mail"));

        // false opens the passcode-request form of the screen rather than the compliant dialog
        // used in the second test.
        ActivityController<PasscodeCompliantActivity> screen = Robolectric.buildActivity(PasscodeCompliantActivity.class,
                new Intent(app, PasscodeCompliantActivity.class).putExtra("KeyShowPasscodeCompliant", false)).setup();
        // With both passcodes lacking, the title asks for both.
        assertEquals(app.getString(R.string.set_both_password_title),
                ((TextView) screen.get().findViewById(R.id.afw_passcode_warning_title)).getText().toString());
        // The work passcode is asked for first, so this click starts the profile's set-password
        // action.
        screen.get().findViewById(R.id.afw_set_device_passcode).performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(app).getNextStartedActivity().getAction());

        // Back with a work passcode set, the screen asks for the device's one.
        screen.pause();
        // Only the profile's own manager becomes sufficient; the parent still answers false, so
        // the resumed screen shows the device-only title.
        shadowOf(dpm).setActivePasswordSufficient(true);
        screen.resume();
        assertEquals(app.getString(R.string.set_device_password_title),
                ((TextView) screen.get().findViewById(R.id.afw_passcode_warning_title)).getText().toString());
        screen.get().findViewById(R.id.afw_set_device_passcode).performClick();
        // Now the parent-profile action is started, which sets the device's lock rather than the
        // work one.
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD, shadowOf(app).getNextStartedActivity().getAction());

        // The user sets a compliant device passcode; the system tells the app's admin receiver.
        screen.pause();
        // The flag changes before the broadcast, so the receiver's re-check sees a compliant
        // device.
        OwnDevicePasscode.deviceSufficient = true;
        // The explicit component sends the broadcast straight to the admin receiver, as the system
        // does after a passcode change.
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_PASSWORD_CHANGED)
                .setComponent(new ComponentName(app, SpydrsafeDeviceAdminReceiver.class)));
        // Reporting is asynchronous, so the test polls the server's enrollment record until
        // compliant is true rather than asserting at once.
        EnrolledDevice.waitFor(() -> {
            JsonObject e = OrgServer.enrollment(EnrolledDevice.ENROLLMENT);
            return e.has("compliant") && e.get("compliant").getAsBoolean();
        });
        JsonObject enrollment = OrgServer.enrollment(EnrolledDevice.ENROLLMENT);
        assertTrue(enrollment.get("compliant").getAsBoolean());
        // 1234567890 in hexadecimal is 499602d2, so the id assigned above reaches the server as
        // lowercase hex.
        assertEquals("499602d2", enrollment.get("afwDeviceId").getAsString());
        // Compliance undoes the hiding done at check-in.
        assertFalse(dpm.isApplicationHidden(admin, "com.example.mail"));
        // getNotification returns null for an id that is not posted, so notification 101 must be
        // gone once the device is compliant.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(101));

        // Resuming after compliance should finish the screen with RESULT_OK; idling runs anything
        // the resume posted.
        screen.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
    }

    @Test
    public void theCompliantDialogSurvivesARotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EnrolledDevice.enroll();
        ActivityController<PasscodeCompliantActivity> screen = Robolectric.buildActivity(PasscodeCompliantActivity.class,
                new Intent(app, PasscodeCompliantActivity.class).putExtra("KeyShowPasscodeCompliant", true)).setup();

        // recreate runs the destroy and create of a rotation; the dialog has to be rebuilt without
        // the screen finishing.
        screen.recreate();
        ShadowLooper.idleMainLooper();

        assertFalse(screen.get().isFinishing());
    }
}
