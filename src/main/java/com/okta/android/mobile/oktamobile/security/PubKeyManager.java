package com.okta.android.mobile.oktamobile.security;

import android.text.TextUtils;
import android.util.Base64;

import com.google.common.collect.ImmutableSet;
import com.okta.android.mobile.oktamobile.callbackinterface.UpgradeSettingCallback;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;

import dagger.Lazy;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This class checks server certificates against a list of known urls. If the url is not recognized, or the key pairing is incorrect, an exception will be thrown
 */
public class PubKeyManager implements X509TrustManager {
    private static final String TAG = PubKeyManager.class.getSimpleName();

    private static final Set<String> EXEMPTED_DOMAINS = ImmutableSet.of(
            "googleapis.com",
            "crashlytics.com",
            "cdn.vendor.example",
            // subdomains match too, so app-measurement.com also covers regional endpoints such as eu.app-measurement.com
            "google-analytics.com",
            "app-measurement.com",
            "googletagmanager.com",
            "service.urchin.com",
            "urchin.com",
            "fps.goog",
            "googleoptimize.com"
    );

    private static final Set<String> DEBUG_EXEMPTED_DOMAINS = ImmutableSet.of(
            "test1.example",
            "test2.example",
            "test3.example",
            "localhost"
    );

    private final Lazy<SignedInManager> signedInManager;
    private final DeviceInfoCollector deviceInfoCollector;
    private final ActivityLifecycleTracker activityLifecycleTracker;
    private final AppUpgradeSettingsManager appUpgradeSettingsManager;

    private X509TrustManager defaultTrustManager;
    public String userEnteredExceptionDomain;

    @Inject
    public PubKeyManager(final Lazy<SignedInManager> signedInManager,
                         final DeviceInfoCollector deviceInfoCollector,
                         final ActivityLifecycleTracker activityLifecycleTracker,
                         final AppUpgradeSettingsManager appUpgradeSettingsManager) {
        this.signedInManager = signedInManager;
        this.deviceInfoCollector = deviceInfoCollector;
        this.activityLifecycleTracker = activityLifecycleTracker;
        this.appUpgradeSettingsManager = appUpgradeSettingsManager;
    }

    /**
     * Checks if a certificate is trusted by the system default trust store
     *
     * @param certs    the certificates to check
     * @param authType the authType to use as a reference
     * @throws java.security.cert.CertificateException if verifying the certificate fails
     */
    private void checkCertIsPubliclyTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        TrustManager[] trustManagers;
        String failMsg = "Unable to initialize a Keystore when checking the server certificate";

        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance("X509");

            trustManagerFactory.init((KeyStore) null);
            trustManagers = trustManagerFactory.getTrustManagers();

            for (TrustManager trustManager : trustManagers) {
                ((X509TrustManager) trustManager).checkServerTrusted(certs, authType);
            }
            return;
        } catch (NoSuchAlgorithmException e) {
            failMsg = "Unable to find the X509 algorithm when checking server certificate";
        } catch (KeyStoreException e) {
            // fails below with the default message
        } catch (CertificateException e) {
            throwCertificateError(e);
            return;
        }

        throwCertificateError(failMsg);
    }

    /**
     * Checks if a certificate contains a valid subject alternative (SAN).
     * @param alternativeNames a list of valid subject alternative names to check.
     * @param certificate certificate the certificate from the server.
     * @throws java.security.cert.CertificateException if the comes back as invalid.
     */
    private void checkPinnedAlternates(Collection<List<?>> alternativeNames, X509Certificate certificate) throws CertificateException {
        if (alternativeNames == null) {
            return;
        }

        List<String> validAlternates = new ArrayList<>();
        for (List<?> item : alternativeNames) {
            // checks the type alternativeName item
            if (!item.get(0).equals(2)) {
                continue;
            }

            // alternative name value
            String alternativeName = (String) item.get(1);

            // cannot be null, since this is TYPE_DNS
            validAlternates.add(alternativeName.toLowerCase());
        }

        checkPinnedServers(validAlternates, certificate);
    }

    /**
     * A fallback for checking a common name if there are no subject alternative names.
     * @param certificate the certificate to check for a valid common name.
     * @throws java.security.cert.CertificateException if no valid certificate common name found.
     */
    private void checkPinnedCN(X509Certificate certificate) throws CertificateException {
        String subjectDN = certificate.getSubjectDN().getName();
        List<String> commonNameList = new ArrayList<String>();

        Log.v(TAG, "Top certificate SubjectDN: " + subjectDN);

        Pattern pattern = Pattern.compile("CN=([A-Za-z\\.\\*0-9-]*)");
        Matcher matcher = pattern.matcher(subjectDN);
        while (matcher.find()) {
            String cn = matcher.group(1);
            commonNameList.add(cn);
        }

        checkPinnedServers(commonNameList, certificate);
    }

    /**
     * Checks if the proper server has a known public certificate or throws an error
     *
     * @param certificateChain the X509Certificate of the host server
     * @throws java.security.cert.CertificateException if server cannot be authenticated
     */
    private void checkTopCert(X509Certificate[] certificateChain) throws CertificateException {
        Collection<List<?>> dnsSubjectAlternativeNames = certificateChain[0].getSubjectAlternativeNames();
        if (dnsSubjectAlternativeNames != null) {
            checkPinnedAlternates(dnsSubjectAlternativeNames, certificateChain[0]);
        } else {
            checkPinnedCN(certificateChain[0]);
        }
    }


    /**
     * Checks whether the domain parameter is part of an exempted domain.
     *
     * @param domainName the domain to be checked.
     * @return true if a match is found.
     */
    private boolean isExemptedDomain(String domainName) {
        if (!listContainsExemptedDomain(EXEMPTED_DOMAINS, domainName)) {
            if (userEnteredExceptionDomain == null
                    || !isMatchToUserEnteredExceptionDomain(domainName, userEnteredExceptionDomain)) {
                if (!((deviceInfoCollector.isDebugBuild() || deviceInfoCollector.isUnitTestEnv())
                        && listContainsExemptedDomain(DEBUG_EXEMPTED_DOMAINS, domainName))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks whether 2 domains are matches after the exempt domain name is added to the base domain.
     * <p/>
     * The check will do the following:
     * <ul>
     * <li>Check whether the base domain has a subdomain the matches the base domain</li>
     * <li>Check whether the exempt domain and base domain match and are of full length of the exempt domain name</li>
     * </ul>
     *
     * @param domain       the base domain to be checked.
     * @param exemptDomain the exempt domain to check against.
     * @return true if a match is found.
     */
    private boolean isMatchToExemptDomain(final String domain, final String exemptDomain) {
        if (domain.endsWith("." + exemptDomain) || domain.equals(exemptDomain)) {
            return true;
        }

        return false;
    }

    /**
     * Checks whether a certificate domain name matches the user entered exception domain.
     * <p/>
     * The check will do the following:
     * <ul>
     * <li>Check whether the domain equals the exempt domain or is a subdomain of it</li>
     * <li>Check whether a wildcard domain covers the exempt domain with exactly one leading label</li>
     * </ul>
     *
     * @param domain       the base domain to be checked.
     * @param exemptDomain the exempt domain to check against.
     * @return true if a match is found.
     */
    private boolean isMatchToUserEnteredExceptionDomain(final String domain, final String exemptDomain) {
        final String exempt = exemptDomain.toLowerCase(Locale.US);
        final String name = domain.toLowerCase(Locale.US);

        if (name.startsWith("*.")) {
            String baseDomain = name.substring(2);
            if (baseDomain.equals(exempt) || baseDomain.endsWith("." + exempt)) {
                return true;
            }
            if (baseDomain.indexOf('.') <= 0 || !exempt.endsWith("." + baseDomain)) {
                return false;
            }
            String label = exempt.substring(0, exempt.length() - baseDomain.length() - 1);
            return !label.isEmpty() && label.indexOf('.') < 0;
        }

        return name.equals(exempt) || name.endsWith("." + exempt);
    }

    /**
     * This will iterate through each exempt domain in the list to compare against a domain.
     *
     * @param exemptedDomains the list of domains to be used for comparison.
     * @param domainName      the base domain name.
     * @return true if a match is found.
     */
    private boolean listContainsExemptedDomain(final Set<String> exemptedDomains, final String domainName) {
        for (final String exemptDomain : exemptedDomains) {
            if (isMatchToExemptDomain(domainName, exemptDomain)) {
                return true;
            }
        }
        return false;
    }

    private void throwCertificateError(String msg) throws CertificateException {
        throwCertificateError(new CertificateException(msg));
    }

    private void throwCertificateError(final CertificateException certificateException) throws CertificateException {
        Log.e(TAG, certificateException.getMessage(), certificateException);

        appUpgradeSettingsManager.registerListener(new UpgradeSettingCallback() {
            @Override
            public void onForcedUpgrade(final String playStoreVersion) {
                appUpgradeSettingsManager.unregisterListener(this);
            }

            @Override
            public void onEncouragedUpgrade(final String playStoreVersion) {
                appUpgradeSettingsManager.unregisterListener(this);

                // sign out only when the encouraged upgrade is not to be shown
                if (!appUpgradeSettingsManager.shouldEncouragedUpgrade()) {
                    signedInManager.get().signOutWithCertPinningError(activityLifecycleTracker.getCurrentActivity());
                }
            }

            @Override
            public void onNoUpgradeNeeded() {
                appUpgradeSettingsManager.unregisterListener(this);

                signedInManager.get().signOutWithCertPinningError(activityLifecycleTracker.getCurrentActivity());
            }
        });
        appUpgradeSettingsManager.checkAppUpgradeSettings();

        throw certificateException;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        if (defaultTrustManager != null) {
            defaultTrustManager.checkClientTrusted(x509Certificates, authType);
        }
    }

    /**
     * Checks all of the keys provided against that of a given certificate
     *
     * @param certificate the certificate to check against
     * @param keys        the list of public keys to use
     * @throws java.security.cert.CertificateException if a matching pair cannot be found
     */
    public void checkPinnedKeys(X509Certificate certificate, String[] keys)
            throws CertificateException {
        PublicKey publicKey = certificate
                .getPublicKey();

        for (String key : keys) {
            if (Arrays.equals(Base64.decode(key, Base64.DEFAULT),
                    publicKey.getEncoded())) {
                return;
            }
        }

        throwCertificateError("Failed to find a matching pinned public key");
    }

    /**
     * Checks that the server being contacted is pinned
     * @param domains the list of domains to check.
     * @param certificate the certificate to use.
     * @throws java.security.cert.CertificateException if an error occurs checking the servers.
     */
    public void checkPinnedServers(List<String> domains, X509Certificate certificate) throws CertificateException {
        if (domains == null || domains.isEmpty()) {
            Log.w(TAG, "No domain name when checking key pinning");
            return;
        }

        for (String domain : domains) {
            Log.v(TAG, "Checking key pinning for " + domain);

            if (isExemptedDomain(domain)) {
                Log.v(TAG, "Passing " + domain + " through key pinning");
                return;
            }

            for (KeyList.DomainKeys domainKeys : KeyList.ACCEPTED_DOMAINS_AND_KEYS) {
                if (domain.endsWith(domainKeys.domain)) {
                    checkPinnedKeys(certificate, domainKeys.keys);
                    Log.v(TAG, "Key pinning successful for " + domain);
                    return;
                }
            }
        }

        Log.v(TAG, "Key pinning unsuccessful for given domains" + Arrays.toString(domains.toArray()));

        throwCertificateError("Unrecognized domains" + Arrays.toString(domains.toArray()));
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificateChain, String authType) throws CertificateException {
        if (certificateChain == null) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
        }

        if (certificateChain.length <= 0) {
            throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
        }

        if (TextUtils.isEmpty(authType)) {
            throwCertificateError("checkServerTrusted: AuthType is empty");
        }

        Log.i(TAG, "Checking server certificate");
        Log.d(TAG, "Certificate is for url: " + certificateChain[0].getSubjectDN().getName());

        checkCertIsPubliclyTrusted(certificateChain, authType);
        checkTopCert(certificateChain);
    }

    public void clearExceptionDomain() {
        userEnteredExceptionDomain = null;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (defaultTrustManager != null) {
            return defaultTrustManager.getAcceptedIssuers();
        }
        return new X509Certificate[0];
    }

    /**
     * Must invoke this to get a defaultTrustManager
     */
    public void init() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance("X509");

            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory
                    .getTrustManagers();

            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "unable to generate a default trust manager");
        }
    }

    public void setExceptionDomain(String domain) {
        try {
            this.userEnteredExceptionDomain = new URL(domain).getHost();
        } catch (MalformedURLException malformedURLException) {
            this.userEnteredExceptionDomain = domain;
        }
    }
}
