package com.okta.android.mobile.oktamobile.utilities;

import android.os.SystemClock;

import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;

import javax.inject.Inject;

/**
 * Contains logic for deciding when the PIN of the app has to be entered again.
 */
@SuppressWarnings("unused")
public class PinLockoutUtility {

  private final PinSettingsStorage pinSettingsStorage;
  /**
   * Set in the constructor, so it is never null when isPinExpired unboxes it.
   */
  private Long lastActiveTime;

  @Inject
  public PinLockoutUtility(PinSettingsStorage pinSettingsStorage) {
    this.pinSettingsStorage = pinSettingsStorage;
    updateLastActiveTime();
  }

  /**
   * Checks to see if the active timeout since the last active flag has elapsed. If it has, then it
   * returns true. If not, then it returns false.
   *
   * @return True if the timeout elapsed to require the PIN screen to be brought up again for our
   *         user. False if not.
   */
  public boolean isPinExpired() {
    // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes. The timeout
    // is stored in seconds and compared in milliseconds: 60 s becomes 60000 ms. Reaching the limit
    // exactly counts as expired, and a timeout of 0 always expires.
    long now = SystemClock.elapsedRealtime();

    // Compare the time since the last activity with the PIN timeout (stored in seconds).
    if ((now - lastActiveTime) >= (pinSettingsStorage.getPinTimeout() * 1000)) {
      return true;
    }
    return false;
  }

  /**
   * Records the current time as the last active time, which {@code isPinExpired()} measures from.
   */
  public void updateLastActiveTime() {
    lastActiveTime = SystemClock.elapsedRealtime();
  }
}
