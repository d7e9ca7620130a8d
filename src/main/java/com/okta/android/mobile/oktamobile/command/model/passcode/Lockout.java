/*
 * Holds the lockout rules of a passcode policy: two nullable Integer limits and one nullable
 * Boolean switch, with setters that store values without checks.
 */
package com.okta.android.mobile.oktamobile.command.model.passcode;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class Lockout extends BaseGsonMapping {
    private Integer autoUnlockMinutes;
    private Integer maxAttempts;
    private Boolean showLockoutFailures;

    public Integer getAutoUnlockMinutes() {
        return autoUnlockMinutes;
    }

    /**
     * A null result must be handled before comparing it with a failure count, since unboxing null
     * throws NullPointerException.
     */
    public Integer getMaxAttempts() {
        return maxAttempts;
    }

    public Boolean getShowLockoutFailures() {
        return showLockoutFailures;
    }

    public void setAutoUnlockMinutes(Integer autoUnlockMinutes) {
        this.autoUnlockMinutes = autoUnlockMinutes;
    }

    public void setMaxAttempts(Integer maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setShowLockoutFailures(Boolean showLockoutFailures) {
        this.showLockoutFailures = showLockoutFailures;
    }
}
