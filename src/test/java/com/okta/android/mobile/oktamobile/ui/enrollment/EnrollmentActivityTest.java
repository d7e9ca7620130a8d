package com.okta.android.mobile.oktamobile.ui.enrollment;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.PersistableBundle;
import android.os.UserManager;
import android.provider.Settings;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the main screen: the enrollment prompt, the work profile made on the
 * personal side, then enrollment inside the profile to an enrolled, checked-in device with the
 * profile's policies set. (Conscrypt is off: the stand-in's JDK TLS server cannot start under it.)
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnrollmentActivityTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void workProfileEnrollmentFromThePromptToAnEnrolledProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device: it can make work profiles, has an Android ID and a provisioning screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        ComponentName provisioning = new ComponentName("com.android.managedprovisioning", "com.android.managedprovisioning.ProvisioningActivity");
        IntentFilter provisions = new IntentFilter(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
        provisions.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(provisioning);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(provisioning, provisions);
        String base = SignedIn.alice();

        // The main screen asks the stand-in and prompts; accepting opens enrollment and its agreement.
        MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        await(() -> host.getSupportFragmentManager().findFragmentByTag("EnrollmentPrompt") != null);
        ((EnrollmentAgreementFragment) host.getSupportFragmentManager().findFragmentByTag("EnrollmentPrompt"))
                .getView().findViewById(R.id.accept_button).performClick();
        ActivityController<EnrollmentActivity> personal = Robolectric.buildActivity(EnrollmentActivity.class, started(host)).setup();
        await(() -> personal.get().findViewById(R.id.eula_text) != null);
        assertEquals("This device will be managed by Example Org.",
                ((TextView) personal.get().findViewById(R.id.eula_text)).getText().toString());

        // Personal side: the profile is asked for with the sign-in state; once made, this side is cleared and disabled.
        personal.get().findViewById(R.id.accept_button).performClick();
        Intent provision = started(personal.get());
        assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, provision.getAction());
        PersistableBundle loginState = provision.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        assertEquals(base, loginState.getString("baseUrl"));
        shadowOf(personal.get()).receiveResult(provision, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        personal.pause().stop().destroy();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getApplicationEnabledSetting(app.getPackageName()));

        // Profile side: the app's copy in the new profile owns it and is enabled.
        app.getPackageManager().setApplicationEnabledSetting(app.getPackageName(), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        EnrolledDevice.workProfile();
        shadowOf(app.getSystemService(UserManager.class)).setManagedProfile(true);
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE)
                .setComponent(new ComponentName(app, SpydrsafeDeviceAdminReceiver.class))
                .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, loginState));
        ShadowLooper.idleMainLooper();
        Intent finish = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(555).contentIntent).getSavedIntent();
        VerifyPinActivity pin = Robolectric.buildActivity(VerifyPinActivity.class, finish).setup().get();
        SignedIn.pressPin(pin, SignedIn.PIN);
        ActivityController<EnrollmentActivity> profile = Robolectric.buildActivity(EnrollmentActivity.class, started(pin)).setup();
        // The device's account screen adds the Google account the app asked for, and returns.
        await(() -> ShadowLog.getLogsForTag("NativeAfwManager").stream().anyMatch(l -> l.msg.equals("Triggering account creation")));
        shadowOf(AccountManager.get(app)).addAccount(new Account("alice@work.example.com", "com.google"));
        profile.pause().resume();

        // Enrolled and checked in, on to the Play for Work tab; the profile's policies are set.
        Intent done = started(profile.get());
        assertEquals(R.id.action_playforwork_option, done.getIntExtra("newFragment", 0));
        assertTrue(profile.get().mimManager.isCheckedIn());
        assertEquals("AFW", profile.get().enrollmentState.getManagedType());
        UserManager users = app.getSystemService(UserManager.class);
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES));
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES));
    }
}
