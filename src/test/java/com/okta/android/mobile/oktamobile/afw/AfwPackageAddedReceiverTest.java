package com.okta.android.mobile.oktamobile.afw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An app installed in the work profile gets its managed configuration, and stays hidden while the passcode is not compliant. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkProfileDevicePolicyManager.class)
public class AfwPackageAddedReceiverTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void installedAppGetsTheServersConfigurationAndIsHiddenUntilCompliant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = SpydrsafeDeviceAdminReceiver.getComponentName(app);
        EnrolledDevice.enroll();
        EnrolledDevice.workProfile();
        // A numeric passcode quality is required before the app starts, and the test expects the
        // installed app to end up hidden.
        dpm.setPasswordQuality(admin, DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
        // FirebaseApp keeps its instances in static state, so they are cleared to let onCreate
        // initialise Firebase again.
        FirebaseApp.clearInstancesForTest();
        ((OktaApp) app).onCreate(); // the app's process starts in the profile

        // Registers an activity for com.example.mail with the package manager before its install
        // is broadcast.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mail")));
        // Runs the main looper for up to a minute until the restrictions hold a server key,
        // because the app writes them after the broadcast returns.
        EnrolledDevice.waitFor(() -> dpm.getApplicationRestrictions(admin, "com.example.mail").containsKey("server"));
        Bundle restrictions = dpm.getApplicationRestrictions(admin, "com.example.mail");
        assertTrue("mail.example.com".equals(restrictions.getString("server")) && restrictions.getBoolean("ssl"));
        assertTrue(dpm.isApplicationHidden(admin, "com.example.mail"));
    }
}
