package com.okta.android.mobile.oktamobile.manager;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.command.model.wifi.AddWifiPayloadModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.RemoveWifiPayloadModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiConfigurationHolder;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiConfigurationModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiCredentialModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiPolicyModel;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiStorageModel;
import com.okta.android.mobile.oktamobile.framework.exceptions.RequiresAdditionalWifiDataException;
import com.okta.android.mobile.oktamobile.framework.exceptions.WifiConfigurationException;
import com.okta.android.mobile.oktamobile.framework.jobs.Job;
import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs;
import com.okta.android.mobile.oktamobile.manager.mim.CertificateManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.ServerCommunicationException;
import com.okta.android.mobile.oktamobile.storage.WifiConfigStorage;
import com.okta.android.mobile.oktamobile.ui.enrollment.WifiPasswordSyncActivity;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.utilities.Log;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Adds and removes managed wifi networks from v1 and v2 command payloads, records them in
 * WifiConfigStorage, and installs or removes their trusted CA certificates. System changes are
 * made between guardWifiChanges and resetWifiGuardChanges, so wifi is on while editing and then
 * returned to its prior state.
 */
public class OMMWifiManager {

    private static final String TAG = OMMWifiManager.class.getSimpleName();

    private final WifiConfigStorage wifiConfigStorage;
    private final WifiManager wifiManager;

    private final Context context;
    private final IOUtil ioUtil;

    private final CertificateManager certificateManager;

    private final EnrollmentStateCollector enrollmentStateCollector;
    private final DelAuthCredsCacheManager delAuthCredsCacheManager;

    private final PostCheckInJobs postCheckInJobs;

    private Activity activity = null;

    @Inject
    public OMMWifiManager(final WifiConfigStorage wifiConfigStorage, final Context context,
            final IOUtil ioUtil, final CertificateManager certificateManager,
            final EnrollmentStateCollector enrollmentStateCollector,
            final DelAuthCredsCacheManager delAuthCredsCacheManager,
            final PostCheckInJobs postCheckInJobs, final WifiManager wifiManager) {
        this.wifiConfigStorage = wifiConfigStorage;
        this.context = context;
        this.ioUtil = ioUtil;
        this.certificateManager = certificateManager;
        this.enrollmentStateCollector = enrollmentStateCollector;
        this.delAuthCredsCacheManager = delAuthCredsCacheManager;
        this.postCheckInJobs = postCheckInJobs;
        this.wifiManager = wifiManager;
    }

    /**
     * When non-null network configuration is given, this will add wifi to the device or update
     * network if already present. This assumes the configuration has already been validated and
     * should never be called from outside this class.
     *
     * @param wifiConfigModel payload the configuration was built from
     * @param wifiConfig configuration to add
     * @return network id, of added wifi, or -1 if error occurs
     */
    private int addWifiConfiguration(final AddWifiPayloadModel wifiConfigModel,
            final WifiConfiguration wifiConfig) {

        if (wifiConfig == null) {
            final String failureError = "Tried to add a null wifi configuration";
            Log.e(TAG, failureError, new WifiConfigurationException(failureError));
            return -1;
        }

        Log.d(TAG, "In addWifiConfiguration. SSID: " + wifiConfig.SSID);

        // Wifi is enabled temporarily while the configuration is changed
        final GuardData guard = guardWifiChanges();

        // This must run before the id lookup below. If the old entry is removed here, getNetworkId
        // no longer finds it, and the network is added rather than updated.
        checkAndClearMatchingOldConfig(wifiConfigModel);

        int netId = getNetworkId(wifiConfig.SSID);
        if (netId >= 0) {
            Log.w(TAG, "Wifi already configured for SSID: " + wifiConfig.SSID);
            netId = wifiManager.updateNetwork(wifiConfig);
        } else {
            Log.d(TAG, "Adding network...");
            netId = wifiManager.addNetwork(wifiConfig);
        }

        if (-1 == netId) {
            Log.e(TAG, "Error adding wifi network with ssid=" + wifiConfig.SSID);
            Log.d(TAG, String.format("Wifi settings: ssid: %s hidden: %b shared Key: %s",
                    wifiConfig.SSID, wifiConfig.hiddenSSID,
                    wifiConfig.preSharedKey == null ? "null" : "****"));
            resetWifiGuardChanges(guard);
            return -1;
        }

        Log.d(TAG, "Enabling new network: " + wifiConfig.SSID);
        // Passing false leaves the other configured networks enabled.
        boolean connected = wifiManager.enableNetwork(netId, false);
        // The guard is reset before the enable result is checked, so wifi is restored on both
        // outcomes. Every return after guardWifiChanges must reset it, or wifi stays forced on.
        resetWifiGuardChanges(guard);
        if (!connected) {
            Log.e(TAG, String.format("Error enabling wifi network with ssid=%s", wifiConfig.SSID));
            return -1;
        }
        return netId;
    }

    /**
     * Adds the wifi configuration and removes previously stored certificates that are no longer
     * part of the extra wifi certificates.
     *
     * @param wifiConfigurationHolder configuration data for wifi
     * @return network id of the added wifi, or a negative value if an error occurs
     */
    private int addWifiConfigurationWithExtras(
            final WifiConfigurationHolder wifiConfigurationHolder) {

        // Cache the current wifi config to update removed certs with saved keychain alias'
        final WifiStorageModel currentConfiguration = wifiConfigStorage.get(
                wifiConfigurationHolder.getWifiPayload().getWifiProfileId());

        final int netId = addWifiConfiguration(wifiConfigurationHolder.getWifiPayload(),
                wifiConfigurationHolder.getWifiConfiguration());

        if (netId < 0) {
            Log.d(TAG, "Error adding wifi config so skipping any extra configuration");
            return netId;
        }

        if (currentConfiguration != null
                && currentConfiguration.getTrustedServerCertStrings() != null) {
            // Stale certs are the old list minus the new extras. For example, old [A, B, C] and
            // new [B] leaves [A, C] to remove, with aliases built from the stored SSID.
            final List<String> staleCertStrings = new ArrayList<>(
                    currentConfiguration.getTrustedServerCertStrings());
            if (wifiConfigurationHolder.getExtraWifiCertStrings() != null) {
                staleCertStrings.removeAll(wifiConfigurationHolder.getExtraWifiCertStrings());
            }
            removeCaCertificates(staleCertStrings, currentConfiguration);
        }

        if (wifiConfigurationHolder.getExtraWifiCertStrings() == null) {
            Log.d(TAG, "No extra global certs to add");
        } else {
            Log.d(TAG, "No need to add extra global certs on api level 24 and above.");
        }
        return netId;
    }

    /**
     * Converts the list of certs into a Map that can be passed to {@link
     * CertificateManager#removeCaCertificates(Map)}
     */
    private Map certListToMap(final List<String> caCerts, final WifiStorageModel wifiStorage) {
        // Duplicate cert strings map to the same alias, so they collapse into one entry.
        final Map certMap = new HashMap<String, String>(caCerts.size());
        for (int index = 0; index < caCerts.size(); index++) {
            certMap.put(generateAlias(wifiStorage, caCerts.get(index)), caCerts.get(index));
        }
        return certMap;
    }

    /**
     * Checks if we have a stored wifi config for the wifi profile id of the payload. If we have
     * one already stored and its SSID or encryption type differs from the new config, the stored
     * config is removed before the new one is added.
     * <p></p>
     * This is only used for v2 wifi configs.
     */
    private void checkAndClearMatchingOldConfig(final AddWifiPayloadModel wifiPayloadModel) {
        Log.d(TAG, "Checking for old configs we need to clear");

        // v1 payloads carry no profile id, so there is no per-profile record to compare against.
        if (TextUtils.isEmpty(wifiPayloadModel.getWifiProfileId())) {
            Log.d(TAG, "not v2 type wifi config");
            return;
        }

        final WifiStorageModel currentConfiguration = wifiConfigStorage.get(
                wifiPayloadModel.getWifiProfileId());
        if (currentConfiguration == null) {
            Log.d(TAG, "no old config found");
            return;
        }

        WifiConfiguration currentWifiConfig = getWifiConfiguration(currentConfiguration.getSsid());

        if (currentWifiConfig == null) {
            Log.d(TAG, "Did not find the old configuration in the configured list");
            return;
        }

        // This configuration is never added. It exists only so its key management bits can be
        // compared with the system entry's bits. The encryption type was already accepted by
        // parseWifiConfiguration, so the translated value is not -1, which BitSet.set would
        // reject.
        WifiConfiguration newWifiConfig = new WifiConfiguration();
        newWifiConfig.allowedKeyManagement.set(translateEncryptionType(
                wifiPayloadModel.getEncryptionType()));

        // Remove the stored configuration if the SSID or the security type changed
        if (!currentConfiguration.getSsid().equalsIgnoreCase(wifiPayloadModel.getSSID()) ||
                !currentWifiConfig.allowedKeyManagement.equals(newWifiConfig.allowedKeyManagement)) {
            // Certs are kept here because addWifiConfigurationWithExtras removes only the ones
            // that are no longer listed.
            removeWifiConfiguration(currentConfiguration, false);
        }

        Log.d(TAG, "Result of sec comparison: " + currentWifiConfig.allowedKeyManagement
                .equals(newWifiConfig.allowedKeyManagement));
    }

    /**
     * Set's the basic wifi settings for a configuration. These are settings every kind of network
     * will have and can be configured together, no matter the encryption type.
     *
     * @param wifiPayload unique wifi payload data
     * @return partially configured wifi configuration object
     */
    private WifiConfiguration configureBasicNetworkSettings(
            final WifiConfigurationModel wifiPayload) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = quoted(wifiPayload.getSSID());
        wifiConfig.status = WifiConfiguration.Status.ENABLED;

        // Fixed high priority for managed networks
        wifiConfig.priority = 100000;

        wifiConfig.hiddenSSID = wifiPayload.isHiddenWifi();

        return wifiConfig;
    }

    /**
     * Configure the necessary parts of wifi for EAP based authentication. This will add the
     * credentials and trusted server certificates to the config.
     *
     * @param configuration wifi configuration to update
     * @param wifiConfigurationHolder wifi configuration holder
     * @return stored wifi configuration object ready to add to the system
     */
    private WifiConfiguration configureEAPAuth(
            final WifiConfiguration configuration,
            final WifiConfigurationHolder wifiConfigurationHolder)
            throws WifiConfigurationException {

        AddWifiPayloadModel wifiPayload = wifiConfigurationHolder.getWifiPayload();

        WifiEnterpriseConfig eapConfig = new WifiEnterpriseConfig();
        WifiCredentialModel credentials = wifiPayload.getCredentials();
        eapConfig.setIdentity(credentials.getUsername());
        eapConfig.setPassword(credentials.getPassword());
        eapConfig.setEapMethod(translateEapType(wifiPayload.getEapType()));
        eapConfig.setPhase2Method(translateInnerAuthMethod(wifiPayload.getInnerAuthType()));

        try {
            List<String> trustedCertStrings =
                    wifiPayload.getTrustedServerCertStrings();
            // An empty list leaves the enterprise config without CA certificates and leaves
            // previously stored extras untouched.
            if (!trustedCertStrings.isEmpty()) {
                List<X509Certificate> certList = ioUtil.stringsToCerts(trustedCertStrings);
                // This will update the stored settings, if required.
                final WifiStorageModel wifiStorage = wifiConfigStorage.get(
                        wifiPayload.getWifiProfileId());
                if (wifiStorage != null
                        && wifiStorage.getTrustedServerCertStrings() != null) {
                    // Extras from the previous configuration of this profile are removed before
                    // the new list is set.
                    removeCertsInSavedConfiguration(wifiStorage);
                }
                eapConfig.setCaCertificates(certList.toArray(new X509Certificate[certList.size()]));
            }
        } catch (CertificateException e) {
            Log.e(TAG, "Error adding ca cert to configuration", e);
            throw new WifiConfigurationException("Unable to add CA cert to configuration", e);
        }

        configuration.enterpriseConfig = eapConfig;

        // EAP networks use WPA-EAP and IEEE 802.1X key management
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);

        return configuration;
    }

    /**
     * Certificates come in as a list of strings. When they are installed, we store them with an
     * alias based on this pattern: SSID::hashcode
     */
    private String generateAlias(final WifiStorageModel storedSettings, final String cert) {
        // String.hashCode is defined by the language, so the same cert string always yields the
        // same alias. For example, SSID Office and hash -1234 give "Office::-1234". The hash can
        // be negative.
        return storedSettings.getSsid() + "::" + cert.hashCode();
    }

    /**
     * Get previous configured wifi configuration if it exists, or null if it does not.
     *
     * @param ssid of the network to confirm exists
     * @return previously configured network configuration or null if doesn't exist.
     */
    private WifiConfiguration getWifiConfiguration(final String ssid) {
        Log.d(TAG, "Checking for existing wifi config of: " + ssid);
        if (TextUtils.isEmpty(ssid)) {
            Log.e(TAG, "Tried to fetch network config with empty SSID");
            return null;
        }

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null, which is treated the same as no match.
        if (null == configuredNetworks) {
            Log.w(TAG, "No configured networks found");
            return null;
        }
        Log.d(TAG, "Total available configured networks: " + configuredNetworks.size());

        for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
            final String currentWifiSSID = wifiConfiguration.SSID;
            // Both sides are unquoted and compared without case. The first match wins.
            if (unquoted(ssid).equalsIgnoreCase(unquoted(currentWifiSSID))) {
                Log.d(TAG, "Found a matching network configuration");
                return wifiConfiguration;
            }
        }

        Log.d(TAG, "Did not find a matching network");
        return null;
    }

    /**
     * Remembers whether wifi was enabled and enables it temporarily if it was not, so that
     * configuration changes can be made.
     *
     * @return previous state data
     */
    private GuardData guardWifiChanges() {
        Log.v(TAG, "Enabling wifi guards");
        final GuardData guard = new GuardData();
        guard.setWifiEnabled(wifiManager.isWifiEnabled());

        // Wifi is only turned on here when it was off, and GuardData records that so
        // resetWifiGuardChanges turns it back off.
        if (!guard.wasWifiEnabled()) {
            Log.d(TAG, "Wifi is disabled. Enabling temporarily to make wifi configuration changes");
            wifiManager.setWifiEnabled(true);
        }
        return guard;
    }

    /**
     * Logs an invalid wifi configuration.
     *
     * @param error reason for the invalid attempt
     */
    private void invalidWifiConfiguration(final String error) {
        Log.e(TAG, error, new WifiConfigurationException("Invalid wifi configuration: " + error));
    }

    /**
     * For V1 wifi configurations. Will translate V1 wifi payloads to a WifiConfiguration object.
     *
     * @param wifi v1 wifi payload
     * @return wifi configuration object or null if we can't find a supported configuration type
     */
    private WifiConfiguration parseWifiConfiguration(final WifiPolicyModel wifi) {
        final WifiConfiguration wifiConfig;
        final int netEnc = translateEncryptionType(wifi.getEncryptionType());
        if (netEnc < 0) {
            return null;
        }

        wifiConfig = configureBasicNetworkSettings(wifi);

        // Sets the shared key. Must be wrapped in quotes.
        if (netEnc != WifiConfiguration.KeyMgmt.NONE) {
            wifiConfig.preSharedKey = quoted(wifi.getSharedKey());
        }

        wifiConfig.allowedKeyManagement.set(netEnc);
        return wifiConfig;
    }

    /**
     * Translate a {@link WifiConfiguration} from a full wifi configuration holder object. It is
     * important that the configuration is complete and logically valid before it can be modified.
     * This will best help prevent a semi-configured wifi in the case of incorrect or invalid
     * configuration setup.
     * <p></p>
     * A wifi configuration will be added to the holder if this method returns {@code true}.
     *
     * @param wifiConfigurationHolder holds configuration details
     * @return {@code true} if the configuration is valid, {@code false} if it is invalid
     */
    private boolean parseWifiConfiguration(WifiConfigurationHolder wifiConfigurationHolder)
            throws RequiresAdditionalWifiDataException {

        AddWifiPayloadModel wifiPayloadModel = wifiConfigurationHolder.getWifiPayload();
        final WifiConfiguration wifiConfig;
        final int netEnc = translateEncryptionType(wifiPayloadModel.getEncryptionType());
        if (netEnc < 0) {
            return false;
        }

        wifiConfig = configureBasicNetworkSettings(wifiPayloadModel);

        // Open networks need no credentials. WEP goes on to the credential checks below.
        if (wifiPayloadModel.getEncryptionType() == AddWifiPayloadModel.EncryptionType.NONE) {
            wifiConfigurationHolder.setWifiConfiguration(wifiConfig);
            return true;
        }

        if (wifiPayloadModel.getCredentials() == null) {
            invalidWifiConfiguration("no credentials provided");
            return false;
        }

        WifiCredentialModel credentials = wifiPayloadModel.getCredentials();

        // Any non-empty SCEP challenge rejects the payload, even if a username is also present.
        if (!TextUtils.isEmpty(credentials.getScepCertificateChallenge())) {
            // Not currently supported
            invalidWifiConfiguration("certificate authentication not supported");
            return false;
        }

        // We assume we are going down the path of username/password AKA EAP
        if (!TextUtils.isEmpty(credentials.getUsername())) {

            if (TextUtils.isEmpty(credentials.getPassword())) {
                // A password type other than OKTA with no password in the payload cannot be
                // completed, so it is rejected.
                if (!requiresOktaPassword(credentials)) {
                    return false;
                }
                // requires password
                if (!delAuthCredsCacheManager.hasCredsInCache() ||
                        TextUtils.isEmpty(delAuthCredsCacheManager.getPassword())) {
                    // we need to ask the user for the password; the payload is passed to the
                    // activity as JSON
                    final Gson gson = new Gson();
                    final Runnable runner = new Runnable() {
                        @Override
                        public void run() {
                            WifiPasswordSyncActivity.startActivity(context,
                                    wifiPayloadModel.getSSID(), credentials.getUsername(),
                                    wifiConfigurationHolder.getCommandId(),
                                    gson.toJson(wifiPayloadModel));
                        }
                    };

                    // The prompt runs later as a post check-in job. The exception aborts parsing,
                    // so no configuration is set on the holder and nothing is added or stored for
                    // this command.
                    postCheckInJobs.addJob(new Job(runner));
                    throw new RequiresAdditionalWifiDataException();
                } else {
                    // This writes the cached password into the payload's own credential object,
                    // which configureEAPAuth then reads back.
                    credentials.setPassword(delAuthCredsCacheManager.getPassword());
                }
            }

            try {
                configureEAPAuth(wifiConfig, wifiConfigurationHolder);
            } catch (WifiConfigurationException e) {
                Log.e(TAG, "Error configuring wifi", e);
                return false;
            }
        } else if (!TextUtils.isEmpty(wifiPayloadModel.getSharedKey())) {
            // WEP also maps to KeyMgmt.NONE, so a WEP shared key is not written to preSharedKey
            // here.
            if (netEnc != WifiConfiguration.KeyMgmt.NONE) {
                wifiConfig.preSharedKey = quoted(wifiPayloadModel.getSharedKey());
            }
            wifiConfig.allowedKeyManagement.set(netEnc);
        } else {
            invalidWifiConfiguration("no authentication method detected");
            return false;
        }

        wifiConfigurationHolder.setWifiConfiguration(wifiConfig);
        return true;
    }

    /**
     * Wrap any string in quotation marks.
     *
     * @param string the string to quote
     * @return string wrapped in quotes, or null if a null string is provided
     */
    private String quoted(final String string) {
        if (string != null) {
            // For example, MyNet becomes "MyNet". The system expects quoted SSIDs and shared keys.
            return "\"" + string + "\"";
        }
        return null;
    }

    /**
     * Removes any certs corresponding to the strings provided.
     *
     * @param caCerts certificate strings
     * @param wifiStorage saved settings
     */
    private void removeCaCertificates(final List<String> caCerts,
            final WifiStorageModel wifiStorage) {

        // Null and empty lists are both no-ops.
        if (caCerts == null || caCerts.isEmpty()) {
            Log.w(TAG, "Unable to remove empty cert list");
            return;
        }

        final Map certMap = certListToMap(caCerts, wifiStorage);

        try {
            certificateManager.removeCaCertificates(certMap);
        } catch (CertificateException e) {
            Log.e(TAG, "Failed to remove extra wifi certificates for " + wifiStorage.getSsid(), e);
        }
    }

    /**
     * Removes the extra certs (all but the first) that are currently stored for a wifi config.
     */
    private void removeCertsInSavedConfiguration(final WifiStorageModel storedSettings) {
        final List<String> certStrings = storedSettings.getTrustedServerCertStrings();
        if (certStrings == null) {
            Log.i(TAG, "Unable to remove extra certs, no stored cert list found");
            return;
        }

        try {
            List<X509Certificate> certificates = ioUtil.stringsToCerts(certStrings);
            // If the original count is more than 1, remove the extra certificates.
            for (int certNumber = 1; certNumber < certificates.size(); certNumber++) {
                String alias = generateAlias(storedSettings, certStrings.get(certNumber));
                X509Certificate cert = certificates.get(certNumber);
                certificateManager.removeCaCertificate(alias, cert);
            }
        } catch (CertificateException e) {
            Log.e(TAG, "Error parsing stored certs to certificate objects", e);
        }
    }

    private void removeV1WifiConfig() {
        final WifiStorageModel storedWifi = wifiConfigStorage.getV1();
        if (storedWifi != null) {
            removeWifiConfiguration(storedWifi, true);
        }
        // The v1 slot is cleared even when nothing was stored in it.
        wifiConfigStorage.clearV1();
    }

    /**
     * Given a wifi storage object, we check to see if the network id matches the stored ssid. If
     * it does not, we fall back to removing the network by its ssid.
     */
    private void removeWifiConfigurationInternal(final WifiStorageModel storedWifi) {
        Log.d(TAG, "Removing network...");
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            Log.e(TAG, "Not able to remove wifi configurations");
            return;
        }
        // The stored network id is trusted only when a configured entry has that id and the
        // stored SSID, compared unquoted and without case. Otherwise removal falls back to
        // matching by SSID.
        for (final WifiConfiguration configured : configuredNetworks) {
            if (configured.networkId == storedWifi.getNetworkId()
                    && unquoted(storedWifi.getSsid()).equalsIgnoreCase(
                            unquoted(configured.SSID))) {

                if (!wifiManager.removeNetwork(storedWifi.getNetworkId())) {
                    Log.e(TAG, String.format("Error removing wifi network with ssid=%s",
                            storedWifi.getSsid()));
                }
                // The configuration is saved even if removeNetwork reported failure.
                wifiManager.saveConfiguration();
                return;
            }
        }
        Log.w(TAG, "stored network id did not match expected ssid, falling back");
        removeWifiConfigurationInternal(storedWifi.getSsid());
    }

    /**
     * Remove wifi configuration from the system.
     */
    private void removeWifiConfigurationInternal(final String ssid) {
        Log.d(TAG, "removing wifi configuration by SSID: " + ssid);
        if (TextUtils.isEmpty(ssid)) {
            Log.e(TAG, "Tried to remove wifi configuration with empty SSID");
            return;
        }

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (null == configuredNetworks) {
            Log.e(TAG, "Not able to remove configured networks.");
            return;
        }
        Log.d(TAG, "Total available configured networks: " + configuredNetworks.size());

        for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
            final String currentWifiSSID = wifiConfiguration.SSID;
            // Unlike the other lookups, this match is case-sensitive, and it removes every
            // matching entry rather than stopping at the first.
            if (unquoted(currentWifiSSID).contentEquals(ssid)) {
                Log.d(TAG, "Removing network...");

                boolean removed = wifiManager.removeNetwork(wifiConfiguration.networkId);

                if (!removed) {
                    Log.e(TAG, String.format("Error removing wifi network with ssid=%s", ssid));
                }
                wifiManager.saveConfiguration();
            }
        }
    }

    /**
     * Checks what kind of password status the server has returned and determines if checking the
     * cache for Okta password is required.
     *
     * @param credentials payload settings
     * @return {@code true} if we have to check the cache, {@code false} if we don't
     */
    private boolean requiresOktaPassword(final WifiCredentialModel credentials) {
        // A missing password type is treated as OKTA.
        if (credentials.getPasswordType() == null ||
                credentials.getPasswordType() == WifiCredentialModel.PasswordType.OKTA) {
            return true;
        }
        return false;
    }

    /**
     * Reconnect to the network and disable wifi again if it was disabled before the changes.
     *
     * @param guard pre-command wifi state
     */
    private void resetWifiGuardChanges(final GuardData guard) {
        Log.v(TAG, "Resetting wifi guards");
        // reconnect runs whether or not wifi was enabled before the changes.
        wifiManager.reconnect();

        if (!guard.wasWifiEnabled()) {
            Log.d(TAG, "Disabling wifi to restore original setting");
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Saves the wifi settings to the wifi config storage if a valid network id is given.
     */
    private void storeWifiConfig(final AddWifiPayloadModel wifiConfigModel, final int netId) {
        // Negative ids, including -1 from any failed step, are never stored.
        if (netId >= 0) {
            final WifiStorageModel storedSettings = new WifiStorageModel(wifiConfigModel, netId);
            wifiConfigStorage.set(storedSettings);
        }
    }

    /**
     * Translate the {@code EapType} from the wifi payload into a type recognized by the system.
     *
     * @param eapType type of EAP protocol to use
     * @return Static {@link WifiEnterpriseConfig} value for EAP protocol
     */
    private int translateEapType(final AddWifiPayloadModel.EapType eapType)
            throws WifiConfigurationException {
        // Unlisted values throw, which parseWifiConfiguration turns into a false result.
        switch (eapType) {
            case PEAP:
                return WifiEnterpriseConfig.Eap.PEAP;
            case TLS:
                return WifiEnterpriseConfig.Eap.TLS;
            case TTLS:
                return WifiEnterpriseConfig.Eap.TTLS;
            case SIM:
                return WifiEnterpriseConfig.Eap.SIM;
            case AKA:
                return WifiEnterpriseConfig.Eap.AKA;
            default:
                throw new WifiConfigurationException(
                        String.format("Unable to translate %s to a valid EAP type",
                                eapType.toString()));
        }
    }

    /**
     * Translate a wifi payload encryption type from the Enum contained in {@link
     * AddWifiPayloadModel}, to a value mapped to {@link WifiConfiguration}.
     *
     * @param encType encryption type defined in the wifi payload
     * @return static field of {@link WifiConfiguration} matching method assigned to <i>encType</i>
     */
    private int translateEncryptionType(final AddWifiPayloadModel.EncryptionType encType) {
        // A null type throws NullPointerException from the switch. Values not listed fall through
        // to -1.
        switch (encType) {
            case NONE:
            case WEP:
                return WifiConfiguration.KeyMgmt.NONE;
            case WPA_PSK:
                return WifiConfiguration.KeyMgmt.WPA_PSK;
        }

        Log.e(TAG, "Unrecognized encryption type " + encType);
        return -1;
    }

    /**
     * Translate a wifi payload encryption type from the string contained in {@link
     * WifiPolicyModel}, to a value mapped to {@link WifiConfiguration}.
     *
     * @param encType encryption type defined in the wifi payload
     * @return static field of {@link WifiConfiguration} or -1 if none match
     */
    private int translateEncryptionType(final String encType) {
        // Matching ignores case. A null type throws, so callers check for empty first.
        if (encType.equalsIgnoreCase("WPA_WPA2")) {
            return WifiConfiguration.KeyMgmt.WPA_PSK;
        } else if (encType.equalsIgnoreCase("WEP") || encType.equalsIgnoreCase("NONE")) {
            return WifiConfiguration.KeyMgmt.NONE;
        }

        Log.e(TAG, "Invalid encryption type received for WifiConfiguration type=" + encType);
        return -1;
    }

    /**
     * Translate the {@code InnerAuthType} into the static field of {@link WifiEnterpriseConfig}.
     */
    private int translateInnerAuthMethod(final AddWifiPayloadModel.InnerAuthType innerAuthType) {
        switch (innerAuthType) {
            case PAP:
                return WifiEnterpriseConfig.Phase2.PAP;
            case GTC:
                return WifiEnterpriseConfig.Phase2.GTC;
            case MSCHAPv2:
                return WifiEnterpriseConfig.Phase2.MSCHAPV2;
        }
        // Unlisted or unset types fall back to no phase 2 method.
        return WifiEnterpriseConfig.Phase2.NONE;
    }

    /**
     * Removes the wrapping quotation marks from a string.
     *
     * @param string the string to de-quote
     * @return string without quotation marks, or null if a null string is provided
     */
    private String unquoted(final String string) {
        // Every quote is removed, not only the wrapping pair, so a"b becomes ab.
        return string != null ? string.replace("\"", "") : null;
    }

    /**
     * Add a wifi configuration to the device. If the configuration exists already, it will be
     * updated instead.
     *
     * @param wifiConfigurationHolder the whole command object
     * @return netId of the wifi, 1 if the user has to enter a password, or -1 if an error occurs
     */
    public int addWifiConfiguration(
            final WifiConfigurationHolder wifiConfigurationHolder) {

        final AddWifiPayloadModel.CommandGeneration generation =
                wifiConfigurationHolder
                        .getCommandGeneration();
        if (generation.equals(AddWifiPayloadModel.CommandGeneration.UNKNOWN)) {
            Log.e(TAG, "Unable to determine wifi payload format",
                    new ServerCommunicationException("Unable to determine wifi payload format"));
            return -1;
        }

        final WifiConfiguration wifiConfiguration;
        int netId;

        switch (generation) {
        case V1: {
            Log.d(TAG, "Found v1 wifi configuration format");
            final WifiPolicyModel wifi = wifiConfigurationHolder
                    .getWifiPayload().getWiFiPolicy();
            // The v1 format requires a non-empty shared key even when the encryption type is NONE.
            // This check also keeps a null type away from the string translation.
            if (TextUtils.isEmpty(wifi.getEncryptionType())
                    || TextUtils.isEmpty(wifi.getSharedKey())
                    || TextUtils.isEmpty(wifi.getSSID())) {
                Log.e(TAG, "One or more settings are empty.");
                return -1;
            }

            // A null result from an unsupported encryption type is handled by the private
            // addWifiConfiguration, which returns -1.
            wifiConfiguration = parseWifiConfiguration(wifi);
            netId = addWifiConfiguration(wifiConfigurationHolder
                    .getWifiPayload(), wifiConfiguration);
            break;
        }
        case V2: {
            Log.d(TAG, "Found v2 wifi configuration format");
            final boolean parsed;
            try {
                parsed = parseWifiConfiguration(wifiConfigurationHolder);
            } catch (RequiresAdditionalWifiDataException e) {
                Log.i(TAG, "User needs to input password for wifi");
                // A return of 1 means a password prompt has been queued. Nothing was added or
                // stored.
                return 1;
            }

            if (parsed) {
                // If the parse is successful, the holder's wifi configuration is set.
                netId = addWifiConfigurationWithExtras(
                        wifiConfigurationHolder);
                break;
            } else {
                return -1;
            }
        }
        default:
            Log.e(TAG, "Unrecognized wifi command payload",
                    new IOException("Unrecognized wifi command payload"));
            return -1;
        }

        // A negative netId is not stored, so a failed add leaves any previous stored entry in
        // place.
        storeWifiConfig(wifiConfigurationHolder.getWifiPayload(), netId);
        return netId;
    }

    /**
     * Get previous configured wifi network id if it exists, or -1 if it does not.
     *
     * @param ssid of the network to confirm exists
     * @return previously configured network id or -1 if doesn't exist.
     */
    public int getNetworkId(final String ssid) {
        Log.d(TAG, "Checking for existing networkId of: " + ssid);
        if (TextUtils.isEmpty(ssid)) {
            Log.e(TAG, "Tried to fetch network id with empty SSID");
            return -1;
        }

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (null == configuredNetworks) {
            Log.w(TAG, "No configured networks found");
            return -1;
        }
        Log.d(TAG, "Total available configured networks: " + configuredNetworks.size());

        for (final WifiConfiguration wifiConfiguration : configuredNetworks) {
            final String currentWifiSSID = wifiConfiguration.SSID;
            // This uses the same matching as getWifiConfiguration: unquoted, case-insensitive,
            // first match wins.
            if (unquoted(ssid).equalsIgnoreCase(unquoted(currentWifiSSID))) {
                Log.d(TAG, "Found a matching network configuration");
                return wifiConfiguration.networkId;
            }
        }

        Log.d(TAG, "Did not find a matching network");
        return -1; // network is not known, return -1
    }

    /**
     * Remove all known wifi configurations and delete stored extra certificates.
     */
    public void removeAllWifiConfig() {
        Log.i(TAG, "Removing all wifi configurations");
        for (final WifiStorageModel wifiStorage
                : wifiConfigStorage.getAll()) {
            final boolean removeCerts = true;
            if (TextUtils.isEmpty(wifiStorage.getWifiProfileId())) {
                // this must be a v1 wifi config
                removeV1WifiConfig();
            } else {
                removeWifiConfiguration(wifiStorage, removeCerts);
            }
        }
        // Storage is cleared only after every entry has been removed from the system.
        wifiConfigStorage.clearAll();
    }

    /**
     * Called from removal of wifi settings. This will remove the specific wifi profile along with
     * any of the global certs installed for the given profile, looked up from the stored
     * configuration by its wifi profile id.
     */
    public void removeWifiConfig(final RemoveWifiPayloadModel wifiConfigModel) {
        Log.i(TAG, "Removing a specific wifi configuration: " + wifiConfigModel.getWifiProfileId());

        // Only null selects v1. An empty profile id goes on to the stored-config lookup.
        if (wifiConfigModel.getWifiProfileId() == null) {
            Log.v(TAG, "Removing v1 wifi config");
            removeV1WifiConfig();
            return;
        }

        final WifiStorageModel storedSettings = wifiConfigStorage
                .get(wifiConfigModel.getWifiProfileId());

        if (storedSettings == null) {
            Log.w(TAG, "Tried to remove a wifi profile we do not have stored");
            return;
        }

        final boolean removeCerts = true;
        removeWifiConfiguration(storedSettings, removeCerts);

        // The stored entry is cleared from whichever slot it came from, v1 or per profile id.
        if (TextUtils.isEmpty(storedSettings.getWifiProfileId())) {
            wifiConfigStorage.clearV1();
        } else {
            wifiConfigStorage.clear(storedSettings.getWifiProfileId());
        }
    }

    /**
     * Removes a stored wifi configuration from the system.
     * <p></p>
     * Wifi is enabled during this operation if needed. If wifi was previously off, we will turn it
     * back off.
     */
    public void removeWifiConfiguration(final WifiStorageModel storageModel,
            final boolean removeCerts) {

        if (storageModel == null) {
            Log.e(TAG, "Tried to remove wifi with a null storage model");
            return;
        }

        Log.d(TAG, "Removing wifi configuration: " + storageModel.getSsid());

        // Wifi is enabled temporarily while the configuration is changed
        GuardData guard = guardWifiChanges();

        // A null network id means no id is known, so removal goes by SSID only.
        if (storageModel.getNetworkId() == null) {
            removeWifiConfigurationInternal(storageModel.getSsid());
        } else {
            removeWifiConfigurationInternal(storageModel);
        }

        resetWifiGuardChanges(guard);

        if (removeCerts) {
            // Cert removal runs after the wifi state is restored. Its failures are only logged.
            removeCaCertificates(storageModel.getTrustedServerCertStrings(), storageModel);
        }
    }

    public void setActivity(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds whether wifi was enabled before configuration changes, so the setting can be restored
     * afterwards.
     */
    static class GuardData {
        /**
         * This defaults to false, so a guard that was never set turns wifi off on reset.
         */
        private boolean wifiEnabled = false;

        void setWifiEnabled(final boolean wifiEnabled) {
            this.wifiEnabled = wifiEnabled;
        }

        boolean wasWifiEnabled() {
            return wifiEnabled;
        }
    }
}
