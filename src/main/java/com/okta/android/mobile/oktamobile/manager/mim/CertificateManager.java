package com.okta.android.mobile.oktamobile.manager.mim;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.UserManager;

import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.utilities.Log;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Manages global certificates on Android platforms.
 */
public class CertificateManager {

    private static final String TAG = "CertificateManager";

    /**
     * Set only by initialize. Every device policy call below passes it, so initialize must run
     * before any removal or restriction change.
     */
    private ComponentName adminReceiverComponent;

    private final DevicePolicyManager devicePolicyManager;

    private final Context context;

    private final EnrollmentStateCollector enrollmentStateCollector;

    private final SamsungApiHelper samsungApiHelper;

    private final IOUtil ioUtil;

    public CertificateManager(DevicePolicyManager devicePolicyManager, Context context,
                              EnrollmentStateCollector enrollmentStateCollector,
                              SamsungApiHelper samsungApiHelper, IOUtil ioUtil) {

        this.devicePolicyManager = devicePolicyManager;
        this.context = context;
        this.enrollmentStateCollector = enrollmentStateCollector;
        this.samsungApiHelper = samsungApiHelper;
        this.ioUtil = ioUtil;
    }

    /**
     * Calls out to the afw api to remove a ca cert from the device.
     *
     * @param cert certificate to remove
     * @throws CertificateEncodingException if unable to encode cert
     */
    private void afwRemoveCaCertificate(X509Certificate cert) throws CertificateEncodingException {

        // Non-CA certificates are skipped after a warning, so a leaf certificate in the input
        // never reaches uninstallCaCert.
        if (!validateCertificate(cert)) {

            return;
        }

        // Used only for logging; an empty name is logged when the subject is missing.
        String subjectDN = cert.getSubjectDN() != null ? cert.getSubjectDN().getName() : "";

        Log.i(TAG, "Removing CA certificate " + subjectDN);

        // Removal needs an active device admin. Without one the certificate stays installed and
        // the method returns without throwing.
        if (!devicePolicyManager.isAdminActive(adminReceiverComponent)) {

            Log.w(TAG, "Unable to remove cert because device admin inactive");

            return;
        }

        // The credentials restriction is lifted only around the uninstall and set again right
        // after, so the profile ends with DISALLOW_CONFIG_CREDENTIALS in place.
        setAllowRemovingCaCerts(true);

        devicePolicyManager.uninstallCaCert(adminReceiverComponent, cert.getEncoded());

        setAllowRemovingCaCerts(false);
    }

    /**
     * Calls out to samsung api to remove a ca cert from the device.
     *
     * @param certAlias alias of cert to remove
     */
    private void safeRemoveCaCertificate(String certAlias) {

        samsungApiHelper.removeGlobalCert(certAlias);
    }

    /**
     * Checks if the incoming certificate is a CA certificate.
     * @param cert certificate to validate
     * @return true if it is a valid cert, false if it is not
     */
    private boolean validateCertificate(X509Certificate cert) {
        // getBasicConstraints returns -1 for a non-CA certificate and the path length limit
        // otherwise. For example, it returns 0 for a CA that may only sign end-entity
        // certificates, or Integer.MAX_VALUE when the limit is unlimited, so any value of 0 or
        // more counts as a CA.
        if (cert.getBasicConstraints() < 0) {
            Log.w(TAG, "Unable to add global certificates that are not CA certificates");
            return false;

        } else {

            return true;
        }
    }

    /**
     * Sets up the CertificateManager with the correct admin receiver to use.
     */
    public void initialize() {
        adminReceiverComponent = SpydrsafeDeviceAdminReceiver.getComponentName(context);
    }

    /**
     * Removes a ca cert from the device.  Determines which method to use based on enroll type.
     *
     * @param certAlias alias of cert to remove
     * @param cert certificate to remove
     * @throws CertificateEncodingException if unable to encode cert into bytes
     */
    public void removeCaCertificate (String certAlias,
                                     X509Certificate cert) throws CertificateEncodingException {

        // The work profile takes priority, and the Samsung path runs only outside it when the
        // helper reports ready. Every other enrollment logs and removes nothing.
        if (enrollmentStateCollector.isWorkProfile()) {

            Log.d(TAG, "Removing global cert with afw technique");

            afwRemoveCaCertificate(cert);

        } else if (samsungApiHelper.isReadyToUse()) {

            Log.d(TAG, "Removing global cert with safe technique");

            safeRemoveCaCertificate(certAlias);

        } else {

            Log.w(TAG, "Cannot remove CA certificates with this enrollment type");
        }
    }

    /**
     * Removes ca certs from the device.  Determines which method to use based on enroll type.
     *
     * @param certsByAlias map of alias to certificate strings
     * @throws CertificateEncodingException certificate encoding exception
     */
    public void removeCaCertificates (Map certsByAlias) throws CertificateEncodingException {

        Log.i(TAG, "Removing multiple ca certificates");

        Map<String, X509Certificate> x509CertsByAlias = new HashMap<>();

        // The raw map is read as alias to encoded certificate string, and a non-String key or
        // value throws ClassCastException. Every entry is converted before any removal begins.
        for (Map.Entry<String, String> cert : ((Set<Map.Entry>) certsByAlias.entrySet())) {

            x509CertsByAlias.put(cert.getKey(), ioUtil.stringToCert(cert.getValue()));
        }

        if (enrollmentStateCollector.isWorkProfile()) {

            Log.d(TAG, "removing using work profile method");

            for (X509Certificate cert : x509CertsByAlias.values()) {

                afwRemoveCaCertificate(cert);
            }

        } else if (enrollmentStateCollector.isSamsungSAFEEnrolled()) {

            // The Samsung API works by alias, so the parsed certificates are not used in this
            // branch.
            for (Map.Entry<String, X509Certificate> cert : x509CertsByAlias.entrySet()) {

                safeRemoveCaCertificate(cert.getKey());
            }

        } else {

            Log.v(TAG, "Unable to remove certs in vanilla enrollments");
        }
    }

    /**
     * Clears or sets the config credentials user restriction in the work profile.
     *
     * @param allow true to allow removing CA certs, false to prevent it
     */
    public void setAllowRemovingCaCerts(boolean allow) {

        // Outside a work profile this is a no-op, so calling it with false there restricts
        // nothing.
        if (!enrollmentStateCollector.isWorkProfile()) {
            Log.w(TAG, "Cannot prevent removing CA certificates outside of the work profile");
            return;
        }

        if (allow) {

            Log.i(TAG, "clearing config credentials restriction");

            devicePolicyManager.clearUserRestriction(adminReceiverComponent,
                    UserManager.DISALLOW_CONFIG_CREDENTIALS);
        } else {
            Log.i(TAG, "setting config credentials restriction");

            devicePolicyManager.addUserRestriction(
                    adminReceiverComponent,
                    UserManager.DISALLOW_CONFIG_CREDENTIALS
            );
        }
    }
}
