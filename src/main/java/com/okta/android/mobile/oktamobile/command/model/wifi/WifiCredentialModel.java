package com.okta.android.mobile.oktamobile.command.model.wifi;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Credentials of an add wifi payload.
 */
public class WifiCredentialModel extends BaseGsonMapping {

    /**
     * Where the password comes from; OKTA means the user's own password.
     */
    public enum PasswordType {
        OKTA
    }

    private String username;
    private String password;
    private PasswordType passwordType;
    private String scepCertificateChallenge;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public String getScepCertificateChallenge() {
        return scepCertificateChallenge;
    }
}
