package android.app.enterprise;

/**
 * Stand-in for the Samsung Knox SDK's ApplicationPolicy (a vendor system service, not served).
 * Silent uninstall is a vendor system power this stand-in lacks, so it uninstalls nothing.
 */
public class ApplicationPolicy {

    /** @return false: nothing was uninstalled */
    public boolean uninstallApplication(String packageName, boolean keepData) {
        return false;
    }
}
