/*
 * Checks the settings tab's fingerprint switch and its enroll entry. Before each test the device
 * has a fingerprint sensor with an enrolled finger and can make managed users. settings() opens
 * the tab from the drawer, waits until the enroll entry shows the expected text and clears earlier
 * intents; assertStarted() then checks the screen and request code the entry starts for a result.
 * One test toggles the switch on and off, checking the touch setting and the fingerprint token
 * each time, then opens enrollment; the other seeds a privacy-sensitive org and expects the device
 * status text and the secure-my-device screen.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.activities.SecureMyDeviceActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The settings tab's fingerprint switch and enroll entry change what it shows and stores. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Runs the org server whose seed decides the org's settings.
     */
    @Rule public final OrgServerRule server = new OrgServerRule();

    @Before
    public void device() {
        // A device with a fingerprint sensor and a finger set up, that can make work profiles (so enrolling is allowed).
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Both a detected sensor and an enrolled finger are set; the switch is expected shown with
        // this setup.
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
    }

    /** Opens the settings tab from the drawer and waits until its enroll entry reads entry. */
    private static SettingsFragment settings(MainTabHostActivity main, String entry) throws InterruptedException {
        // Waits on the tag because the drawer's transaction is posted.
        SignedIn.openDrawerItem(main, R.string.tabs_settings_label);
        await(() -> main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG) != null);
        SettingsFragment fragment = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
        TextView enroll = fragment.getView().findViewById(R.id.enroll);
        // Waiting on the text, not just visibility, makes sure the org's settings have arrived
        // before the test reads it.
        await(() -> enroll.isShown() && enroll.getText().toString().equals(entry));
        // Leaves only intents started after this point, so assertStarted sees the entry's own.
        shadowOf(main).clearNextStartedActivities();
        return fragment;
    }

    private static void assertStarted(MainTabHostActivity main, Class<?> screen, int requestCode) {
        // Pops the next start-for-result intent; if none is recorded the field reads below fail.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void fingerprintSwitchAndEnrollEntry() throws Exception {
        SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        // A default org shows the plain enroll entry.
        SettingsFragment fragment = settings(main, main.getString(R.string.account_enroll));
        SwitchCompat fingerprint = fragment.getView().findViewById(R.id.fingerprint_setting_toggle);
        assertTrue(fingerprint.isShown());
        assertFalse(fingerprint.isChecked());

        fingerprint.performClick();
        // Turning the switch on saves the setting and a fingerprint-protected token; waited on
        // because the save finishes after the click.
        await(() -> fragment.touchSettingStorage.isTouchOn());
        assertTrue(fragment.encryptedTokenStorage.hasTokenFP());
        assertTrue(fingerprint.isChecked());
        // Turning it off clears both at once, so no wait is needed.
        fingerprint.performClick();
        assertFalse(fragment.touchSettingStorage.isTouchOn());
        assertFalse(fragment.encryptedTokenStorage.hasTokenFP());

        // The device status line stays hidden for this org.
        assertFalse(fragment.getView().findViewById(R.id.deviceStatusText).isShown());
        fragment.getView().findViewById(R.id.enroll).performClick();
        // The enroll entry starts enrollment with request code 1.
        assertStarted(main, EnrollmentActivity.class, 1);
    }

    @Test
    public void privacySensitiveOrgShowsTheDeviceStatusAndSecuresTheDevice() throws Exception {
        // Replaces the seed's privacy-sensitive flag from false to true before signing in, so the
        // org is loaded with it on.
        OrgServerRule.seedReplacing("seed-privacy-sensitive", "\"OMM_PRIVACY_SENSITIVE\": false", "\"OMM_PRIVACY_SENSITIVE\": true");
        SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        // A privacy-sensitive org shows the secure-my-device entry instead of enroll.
        SettingsFragment fragment = settings(main, main.getString(R.string.account_secure_my_device));

        TextView status = fragment.getView().findViewById(R.id.deviceStatusText);
        assertTrue(status.isShown());
        // Status reads not secure, as the device is not enrolled.
        assertEquals(main.getString(R.string.account_device_not_secure_text), status.getText().toString());
        fragment.getView().findViewById(R.id.enroll).performClick();
        // This entry starts the secure-my-device screen with request code 2.
        assertStarted(main, SecureMyDeviceActivity.class, 2);
    }
}
