package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Encapsulates all CertificateAlias preference storage.
 */
public class CertificateAliasStorage {

    /**
     * Backed by the preferences named "mdm_storage".
     */
    private final CommonPreferences commonPreferences;

    @Inject
    public CertificateAliasStorage(@Named("mdm_storage") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    /**
     * Get the Stored DeviceTrust Certificate Alias.
     * @return the DeviceTrust Certificate Alias.
     */
    public String getDTCertAlias() {
        // Reads the stored value as is.
        return commonPreferences.getString("omm.devicetrust.certAlias");
    }

    /**
     * Stores the alias of the DeviceTrust certificate.
     * @param alias the alias for the signed cert
     */
    public void setDTCertAlias(String alias) {
        commonPreferences.set("omm.devicetrust.certAlias", alias);
    }

    /**
     * Get the Stored EAS Certificate Alias.
     * @return the EAS Certificate Alias.
     */
    public String getEasCertAlias() {
        return commonPreferences.getString("omm.eas.cba.certAlias");
    }

    /**
     * Stores Signed Cert alias used for EAS CBA and Host
     * @param alias the alias for the signed cert
     * @param host the host for the signed cert
     */
    public void setEasCertInfo(String alias, String host) {
        // The alias and host go to separate keys. Only the alias key has a getter in this class.
        commonPreferences.set("omm.eas.cba.certAlias", alias);
        commonPreferences.set("omm.eas.cba.host", host);
    }
}
