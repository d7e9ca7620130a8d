/*
 * Holds the age rules of a passcode policy as four nullable Integer fields, each with a plain
 * getter and setter. A value absent from the mapped JSON stays null rather than 0.
 */
package com.okta.android.mobile.oktamobile.command.model.passcode;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class Age extends BaseGsonMapping {
    private Integer expireWarnDays;
    private Integer historyCount;
    private Integer maxAgeDays;
    private Integer minAgeMinutes;

    /**
     * Callers must null-check each getter's result before unboxing it to int, or the unboxing
     * throws NullPointerException.
     */
    public Integer getExpireWarnDays() {
        return expireWarnDays;
    }

    public Integer getHistoryCount() {
        return historyCount;
    }

    public Integer getMaxAgeDays() {
        return maxAgeDays;
    }

    public Integer getMinAgeMinutes() {
        return minAgeMinutes;
    }

    public void setExpireWarnDays(Integer expireWarnDays) {
        this.expireWarnDays = expireWarnDays;
    }

    public void setHistoryCount(Integer historyCount) {
        this.historyCount = historyCount;
    }

    public void setMaxAgeDays(Integer maxAgeDays) {
        this.maxAgeDays = maxAgeDays;
    }

    public void setMinAgeMinutes(Integer minAgeMinutes) {
        this.minAgeMinutes = minAgeMinutes;
    }
}
