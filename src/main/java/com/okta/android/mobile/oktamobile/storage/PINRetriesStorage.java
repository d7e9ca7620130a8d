/*
 * Counts failed PIN attempts in preferences, up to a limit of three. Every read goes through
 * getFailedAttempts. It treats a stored count outside 0 to 3 as suspicious: it logs an error with
 * a SecurityException, writes 3 back and returns 3. As a result, the remaining retries always fall
 * between 0 and 3.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Named;

public class PINRetriesStorage {

    private static final String TAG = "PINRetriesStorage";

    private static final String KEY_FAILED_ATTEMPT_COUNT = "failed_attempt_count";
    private static final int MAX_ALLOWED_RETRIES = 3;

    private final CommonPreferences commonPreferences;

    @Inject
    public PINRetriesStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    public int getFailedAttempts() {
        int currentAttempts = commonPreferences.getInt(KEY_FAILED_ATTEMPT_COUNT, 0);

        if (currentAttempts < 0 || currentAttempts > MAX_ALLOWED_RETRIES) {
            String errorMessage = "Attempts count was " + currentAttempts + " which is suspicious";
            Log.e(TAG, errorMessage, new SecurityException("Suspicious pin attempt count"));
            currentAttempts = MAX_ALLOWED_RETRIES;
            commonPreferences.set(KEY_FAILED_ATTEMPT_COUNT, currentAttempts);
        }

        return currentAttempts;
    }

    public int getRemainingRetries() {
        // For example, one stored failure gives 3 - 1 = 2 remaining retries. A stored value of -5
        // is reset to 3, which gives 0.
        return MAX_ALLOWED_RETRIES - getFailedAttempts();
    }

    public void increaseFailedAttempts() {
        // Reading through the range check means an out-of-range count is reset before one is
        // added.
        int currentAttempts = getFailedAttempts();
        commonPreferences.set(KEY_FAILED_ATTEMPT_COUNT, currentAttempts + 1);
    }

    public void resetFailedAttempt() {
        commonPreferences.set(KEY_FAILED_ATTEMPT_COUNT, 0);
    }

}
