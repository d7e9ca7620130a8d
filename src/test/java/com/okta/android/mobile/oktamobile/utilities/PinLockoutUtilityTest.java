/*
 * Checks PinLockoutUtility against a 60-second timeout stored in PinSettingsStorage, advancing
 * Robolectric's system clock instead of waiting.
 */
package com.okta.android.mobile.oktamobile.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN screen comes back once the stored timeout (seconds) has passed since the last activity. */
@RunWith(RobolectricTestRunner.class)
public class PinLockoutUtilityTest {

  @Test
  public void pinExpiresWhenStoredTimeoutHasPassed() {
    PinSettingsStorage settings = new PinSettingsStorage(
        new CommonPreferencesImpl(RuntimeEnvironment.getApplication(), "OktaMobile_SharedPreferences"));
    // With 60 stored, the PIN is still valid after 59 seconds. One more second makes 60 and
    // expires it, so expiry is reached at the timeout itself.
    settings.setPinTimeout(60);
    PinLockoutUtility lockout = new PinLockoutUtility(settings);


    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(59));
    assertFalse(lockout.isPinExpired());
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
    assertTrue(lockout.isPinExpired());

    // Recording activity restarts the timeout window at the current clock, so the PIN is no longer
    // expired.
    lockout.updateLastActiveTime();
    assertFalse(lockout.isPinExpired());
  }
}
