/*
 * Groups five user actions as UserLinkProperties values, each with its own getter and setter:
 * password change, recovery-question change, deactivation, forgotten password and password reset.
 * Any of them may be null when it was never set.
 */
package com.okta.android.mobile.oktamobile.client.user;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class UserLinks extends BaseGsonMapping {

    /**
     * Each field is an independent slot, and the class applies no rule linking them, such as
     * requiring a reset link when a forgot-password link is present.
     */
    private UserLinkProperties changePassword;
    private UserLinkProperties changeRecoverQuestion;
    private UserLinkProperties deactivate;
    private UserLinkProperties forgotPassword;
    private UserLinkProperties resetPassword;

    public UserLinkProperties getChangePassword() {
        return changePassword;
    }

    public UserLinkProperties getChangeRecoverQuestion() {
        return changeRecoverQuestion;
    }

    public UserLinkProperties getDeactivate() {
        return deactivate;
    }

    public UserLinkProperties getForgotPassword() {
        return forgotPassword;
    }

    public UserLinkProperties getResetPassword() {
        return resetPassword;
    }

    public void setChangePassword(UserLinkProperties changePassword) {
        this.changePassword = changePassword;
    }

    public void setChangeRecoverQuestion(UserLinkProperties changeRecoverQuestion) {
        this.changeRecoverQuestion = changeRecoverQuestion;
    }

    public void setDeactivate(UserLinkProperties deactivate) {
        this.deactivate = deactivate;
    }

    public void setForgotPassword(UserLinkProperties forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    public void setResetPassword(UserLinkProperties resetPassword) {
        this.resetPassword = resetPassword;
    }

}
