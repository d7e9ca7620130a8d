/*
 * Runs device admin commands through EnrolledDevice.run on an enrolled device against a test org
 * server. It then checks their effect through Robolectric's policy, keyguard and notification
 * services. Each test expects the command acknowledged before it looks at the device state.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import static com.okta.android.mobile.oktamobile.EnrolledDevice.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** EraseDevice, DeviceLock, GetPolicy, ResetPasscode: device admin commands from the server's queue. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminCommandsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    /**
     * Policy getters take an admin component, so reads here use the same component the commands
     * set policy for.
     */
    private final ComponentName admin = SpydrsafeDeviceAdminReceiver.getComponentName(app);

    /**
     * The rule starts each test with the device already enrolled, so a test only has to send its
     * command.
     */
    @Rule public final OrgServerRule server = OrgServerRule.enrolledDevice();

    @Test
    public void eraseDeviceAcknowledgesThenWipes() throws Exception {
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"EraseDevice\"}"));
        // Exactly one wipe call is expected, so a command that wiped twice would fail this check.
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
    }

    @Test
    public void deviceLockLocksAndTellsTheUserWhoToCall() throws Exception {
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"DeviceLock\",\"message\":\"Lost? Call IT\"}"));

        assertTrue(app.getSystemService(KeyguardManager.class).isDeviceLocked());
        // The notification is looked up by the id the lock command posts it under; a different id
        // would give null and fail the next line.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(100);
        assertEquals("Lost? Call IT", shadowOf(shown).getContentTitle());
        // This text is not in the command JSON sent above, unlike the title, which is the
        // command's message.
        assertEquals("+1 555 0100", shadowOf(shown).getContentText());
    }

    /** A plain device-admin enrollment is deprecated: it gets only the lock timeout and the wipe limit. */
    @Test
    public void getPolicySetsTheLockRulesOfADeviceAdminEnrollment() throws Exception {
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"GetPolicy\"}"));

        // 0 is the unset value, showing that no password length or expiry rule was applied.
        assertEquals(0, dpm.getPasswordMinimumLength(admin));
        assertEquals(0, dpm.getPasswordExpirationTimeout(admin));
        // The timeout is read back in milliseconds: 300 seconds is 300000 ms.
        assertEquals(TimeUnit.SECONDS.toMillis(300), dpm.getMaximumTimeToLock(admin));
        assertEquals(10, dpm.getMaximumFailedPasswordsForWipe(admin));
    }

    @Test
    public void resetPasscodeSetsTheNewPasscode() throws Exception {
        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"ResetPasscode\"}"));
        // The expected passcode is not in the command JSON sent here.
        assertEquals("1234abcd", shadowOf(dpm).getLastSetPassword());
    }
}
