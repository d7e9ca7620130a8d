/*
 * Holds the character-composition rules of a passcode policy: two nullable Boolean switches and
 * six nullable Integer minimum counts. Each field has a getter and a setter that store values
 * without any range or consistency check.
 */
package com.okta.android.mobile.oktamobile.command.model.passcode;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class Complexity extends BaseGsonMapping {
    /**
     * Boolean rather than boolean, so three states can be told apart: unset (null), true and
     * false.
     */
    private Boolean allowRepeatChar;
    private Boolean excludeUsername;
    private Integer minAlpha;
    /**
     * Nothing relates minLength to the per-class minimums. For example, minLength 4 with
     * minUpperCase 3 and minNumber 3 needs at least six characters, so a consumer must take the
     * larger figure.
     */
    private Integer minLength;
    private Integer minLowerCase;
    private Integer minNumber;
    private Integer minSymbol;
    private Integer minUpperCase;

    /**
     * A null result must be checked before it is used as a boolean, or unboxing throws
     * NullPointerException.
     */
    public Boolean getAllowRepeatChar() {
        return allowRepeatChar;
    }

    public Boolean getExcludeUsername() {
        return excludeUsername;
    }

    public Integer getMinAlpha() {
        return minAlpha;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMinLowerCase() {
        return minLowerCase;
    }

    public Integer getMinNumber() {
        return minNumber;
    }

    public Integer getMinSymbol() {
        return minSymbol;
    }

    public Integer getMinUpperCase() {
        return minUpperCase;
    }

    public void setAllowRepeatChar(Boolean allowRepeatChar) {
        this.allowRepeatChar = allowRepeatChar;
    }

    public void setExcludeUsername(Boolean excludeUsername) {
        this.excludeUsername = excludeUsername;
    }

    public void setMinAlpha(Integer minAlpha) {
        this.minAlpha = minAlpha;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public void setMinLowerCase(Integer minLowerCase) {
        this.minLowerCase = minLowerCase;
    }

    public void setMinNumber(Integer minNumber) {
        this.minNumber = minNumber;
    }

    public void setMinSymbol(Integer minSymbol) {
        this.minSymbol = minSymbol;
    }

    public void setMinUpperCase(Integer minUpperCase) {
        this.minUpperCase = minUpperCase;
    }
}
