/*
 * Holds the screen-lock timing of a passcode policy as three nullable Integer durations, each
 * measured in seconds, with plain getters and setters.
 */
package com.okta.android.mobile.oktamobile.command.model.passcode;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class DisplayLock extends BaseGsonMapping {
    private Integer displayTimeoutSeconds;
    private Integer passcodeGracePeriodSeconds;
    private Integer passcodeIdleTimeoutSeconds;

    /**
     * Values are in seconds. A caller working in milliseconds must multiply, so 30 becomes 30000.
     */
    public Integer getDisplayTimeoutSeconds() {
        return displayTimeoutSeconds;
    }

    /**
     * A null result here must be checked before unboxing to int, which would otherwise throw
     * NullPointerException.
     */
    public Integer getPasscodeGracePeriodSeconds() {
        return passcodeGracePeriodSeconds;
    }

    public Integer getPasscodeIdleTimeoutSeconds() {
        return passcodeIdleTimeoutSeconds;
    }

    public void setDisplayTimeoutSeconds(Integer displayTimeoutSeconds) {
        this.displayTimeoutSeconds = displayTimeoutSeconds;
    }

    public void setPasscodeGracePeriodSeconds(Integer passcodeGracePeriodSeconds) {
        this.passcodeGracePeriodSeconds = passcodeGracePeriodSeconds;
    }

    public void setPasscodeIdleTimeoutSeconds(Integer passcodeIdleTimeoutSeconds) {
        this.passcodeIdleTimeoutSeconds = passcodeIdleTimeoutSeconds;
    }
}
