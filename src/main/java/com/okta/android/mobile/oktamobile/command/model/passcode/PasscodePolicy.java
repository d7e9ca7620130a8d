/*
 * Gson model of one passcode policy. Each part (required flag, age, complexity, display lock,
 * lockout) is an object reference, so any part the JSON omits reads back as null.
 */
package com.okta.android.mobile.oktamobile.command.model.passcode;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * One passcode policy of a get policy command. Absent parts stay null.
 */
public class PasscodePolicy extends BaseGsonMapping {

    private Boolean required;
    private Age age;
    private Complexity complexity;
    private DisplayLock displayLock;
    private Lockout lockout;

    public Boolean getRequired() {
        return required;
    }

    /**
     * This is the model's only setter; it lets a caller fill in or override the required flag
     * after parsing.
     */
    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Age getAge() {
        return age;
    }

    public Complexity getComplexity() {
        return complexity;
    }

    public DisplayLock getDisplayLock() {
        return displayLock;
    }

    public Lockout getLockout() {
        return lockout;
    }
}
