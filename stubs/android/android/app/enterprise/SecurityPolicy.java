package android.app.enterprise;

/**
 * Stand-in for the Samsung Knox SDK's SecurityPolicy (a vendor system service, not served). No
 * certificate is ever installed through it, so there is none to remove.
 */
public class SecurityPolicy {

    /** @return false: no certificate with this alias is held */
    public boolean removeCertificate(String alias, String type) {
        return false;
    }
}
