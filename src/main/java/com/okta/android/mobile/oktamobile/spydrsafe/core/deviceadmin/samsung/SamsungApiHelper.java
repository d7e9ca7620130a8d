/*
 * Wraps the Samsung enterprise device manager to activate the SAFE license, manage Exchange
 * ActiveSync accounts, uninstall apps and remove certificates. Activation happens in two steps:
 * activate marks SAFEActivationState as pending and asks the license manager to activate. The
 * result arrives later through SAFEActivationBroadcastReceiver, which stores active or inactive.
 * deleteExchange, upsertExchange, uninstallApp and removeGlobalCert each call isReadyToUse first
 * and quietly do nothing (or return false) when it fails. upsertExchange chooses between adding
 * and updating by looking up an existing account by its email.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import android.app.enterprise.Account;
import android.app.enterprise.ApplicationPolicy;
import android.app.enterprise.EnterpriseDeviceManager;
import android.app.enterprise.ExchangeAccountPolicy;
import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.Context;
import android.util.Base64;

import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.storage.ExchangeSettings;
import com.okta.android.mobile.oktamobile.storage.SecureKeyStorage;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.utilities.Log;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.inject.Inject;

/**
 * Centralized point of accessing the Samsung SAFE API
 */
public class SamsungApiHelper {
    private static final String TAG = SamsungApiHelper.class.getSimpleName();
    /**
     * Both this class and SAFEActivationBroadcastReceiver write the same stored key through
     * SAFEActivationState: this class writes the pending value 0, and the receiver later writes 1
     * or -1.
     */
    private final SAFEActivationState mLicenseManagerState;
    private final DeviceAdminHelper deviceAdminHelper;
    private final SecureKeyStorage secureKeyStorage;
    /**
     * When this is null, isSamsungApiCompatibleDevice returns false. Every use of it below is
     * reached only after that check has passed.
     */
    private final EnterpriseDeviceManager mEDM;
    private final Context mContext;
    private final IOUtil ioUtil;

    /**
     * Creates an instance of {@link SamsungApiHelper}
     */
    @Inject
    public SamsungApiHelper(final SAFEActivationState licenseManagerState,
                            final DeviceAdminHelper deviceAdminHelper,
                            final SecureKeyStorage secureKeyStorage,
                            final EnterpriseDeviceManager edm,
                            final Context context,
                            final IOUtil ioUtil) {
        mLicenseManagerState = licenseManagerState;
        this.deviceAdminHelper = deviceAdminHelper;
        this.secureKeyStorage = secureKeyStorage;
        mEDM = edm;
        mContext = context;
        this.ioUtil = ioUtil;
    }

    /**
     * Activate the SAFE license to activate Samsung extension functionality
     */
    public void activate() {
        // Returns before touching any state when the enterprise manager is absent, so the stored
        // status keeps whatever value it had.
        if (!isSamsungApiCompatibleDevice()) {
            return;
        }
        // Resetting to 0 before the request makes isReadyToUse report not ready until the result
        // broadcast arrives. activateLicense returns nothing here, so the stored value is the only
        // record of the outcome.
        mLicenseManagerState.preActivate();
        EnterpriseLicenseManager licenseManager = EnterpriseLicenseManager.getInstance(mContext);
        licenseManager.activateLicense(secureKeyStorage.getSafeLicenseKey());
    }

    /**
     * Add the account information to Exchange
     */
    private boolean addExchangeAccount(final ExchangeAccountPolicy exchangeAccountPolicy,
                                       final ExchangeSettings exchangeSettings) {
        Log.i(TAG, "Adding password-based exchange account");

        // remove any pending account with these settings
        exchangeAccountPolicy.removePendingAccount(exchangeSettings.getEmail(),
                exchangeSettings.getUsername(),
                exchangeSettings.getDomain(),
                exchangeSettings.getHost());

        // The email and the SSL flag each appear twice in this argument list. Positions must line
        // up with the platform's addNewAccount overload, so keep them in place when editing.
        long result = exchangeAccountPolicy.addNewAccount(exchangeSettings.getAccountName(),
                exchangeSettings.getEmail(),
                exchangeSettings.getUsername(),
                exchangeSettings.getDomain(),
                exchangeSettings.getSyncLookback(),
                exchangeSettings.getSyncInterval(),
                exchangeSettings.isDefaultAccount(),
                exchangeSettings.getEmail(),
                exchangeSettings.getExchangeProtocolVersion(),
                exchangeSettings.getSignature(),
                exchangeSettings.shouldVibrateOnEmail(),
                exchangeSettings.shouldVibrateOnEmailWhenSilent(),
                exchangeSettings.getHost(),
                exchangeSettings.isSSL(),
                exchangeSettings.isSSL(),
                exchangeSettings.shouldAcceptAllCertificates(),
                exchangeSettings.getPassword(),
                exchangeSettings.getServerPathPrefix());

        Log.d(TAG, "Add account result: " + result);

        // addNewAccount returning -1 counts as failure; any other value counts as success. For
        // example, a result of 0 returns true.
        return result != -1;
    }

    /**
     * Used when a user certificate is present. It packs the certificate and key pair into a PFX
     * protected by a fresh random password, then passes both to the longer addNewAccount overload.
     */
    private boolean addExchangeAccount(final ExchangeAccountPolicy exchangeAccountPolicy,
                                                final ExchangeSettings exchangeSettings,
                                                final X509Certificate userCertificate,
                                                final KeyPair exchangeKeyPair) {
        Log.i(TAG, "Adding cert-based exchange account");
        byte[] bytePfx;
        // remove any pending account with these settings
        exchangeAccountPolicy.removePendingAccount(exchangeSettings.getEmail(),
                exchangeSettings.getUsername(),
                exchangeSettings.getDomain(),
                exchangeSettings.getHost());
        // A new password is generated on each call and is not kept here; it only has to match the
        // PFX bytes passed in the same addNewAccount call.
        String passwordPfx = generateSecurePassword();
        Log.d(TAG, "Stored certificate with generated password");
        // convert the cert

        try {
            bytePfx = ioUtil.certToPfxByteArray(userCertificate, exchangeKeyPair, passwordPfx);
        } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | IOException e) {
            Log.e(TAG, "Error converting exchange cert", e);
            // A conversion failure returns before addNewAccount, after the pending account has
            // already been removed, so no account is left for these settings.
            return false;
        }

        // add the account
        Log.d(TAG, "Certificate for EAS account: " + userCertificate.toString());
        Log.d(TAG, "exchange settings: " + exchangeSettings.toString());

        long result = exchangeAccountPolicy.addNewAccount(exchangeSettings.getAccountName(),
                exchangeSettings.getEmail(),
                exchangeSettings.getUsername(),
                exchangeSettings.getDomain(),
                exchangeSettings.getSyncLookback(),
                exchangeSettings.getSyncInterval(),
                exchangeSettings.isDefaultAccount(),
                exchangeSettings.getEmail(),
                exchangeSettings.getExchangeProtocolVersion(),
                exchangeSettings.getSignature(),
                exchangeSettings.shouldVibrateOnEmail(),
                exchangeSettings.shouldVibrateOnEmailWhenSilent(),
                exchangeSettings.getHost(),
                exchangeSettings.isSSL(),
                exchangeSettings.isSSL(),
                exchangeSettings.shouldAcceptAllCertificates(),
                exchangeSettings.getPassword(),
                exchangeSettings.getServerPathPrefix(),
                exchangeSettings.getPeakStartTime(),
                exchangeSettings.getPeakStopTime(),
                exchangeSettings.getPeakDays(),
                exchangeSettings.getOffPeakSchedule(),
                exchangeSettings.getRoamingSyncSchedule(),
                0,
                exchangeSettings.getEmailRetrievalSize(),
                exchangeSettings.getCalendarCalendarSyncLookback(),
                exchangeSettings.shouldNotifyOnEmail(),
                exchangeSettings.shouldSyncContacts(),
                exchangeSettings.shouldSyncCalendar(),
                bytePfx, /* clientCert */
                passwordPfx /* clientCertPassword */);

        Log.d(TAG, "Add account result: " + result);

        // Uses the same rule as the password path: only -1 is treated as failure.
        return result != -1;
    }

    /**
     * Delete a configured exchange account from EAS
     * @param email
     * @param username
     * @param domain
     * @param host
     */
    public void deleteExchange(final String email, final String username, final String domain,
                               final String host) {
        // When not ready this logs and returns, so the caller cannot tell whether anything was
        // deleted.
        if (!isReadyToUse()) {
            Log.w(TAG, "Failed to delete exchange account because SAFE is not available");
            return;
        }
        ExchangeAccountPolicy exchangeAccountPolicy
                = mEDM.getExchangeAccountPolicy();
        // Pending accounts are cleared first, then any active account with the same email is
        // deleted. The broadcast is sent only when a matching account id was found.
        exchangeAccountPolicy.removePendingAccount(email, username, domain, host);

        // now remove it if it exists
        Integer accountId = findExchangeAccountByEmailAddress(email);
        if (accountId != null) {
            exchangeAccountPolicy.deleteAccount(accountId);
            exchangeAccountPolicy.sendAccountsChangedBroadcast();
        }
    }

    /**
     * Given an email address, determine if an account for that email address exists. If one does,
     * it returns the account id
     * @param email
     * @return
     */
    private Integer findExchangeAccountByEmailAddress(final String email) {
        // Returns null both when the platform gives no account array and when no account matches.
        Account[] accounts = mEDM.getExchangeAccountPolicy().getAllEASAccounts();
        if (accounts == null) {
            return null;
        }

        for (Account account : accounts) {
            // Matching uses case-sensitive String.equals on the address and skips accounts whose
            // id is -1. The first match wins. If email is null, equals is false for every account,
            // so the result is null.
            if (account.mEmailAddress.equals(email) && account.mId != -1) {
                return account.mId;
            }
        }
        return null;
    }

    /**
     * Produces 32 random bytes encoded with Base64.DEFAULT. That gives 44 characters,
     * ceil(32/3)*4, followed by the newline that DEFAULT appends.
     */
    private String generateSecurePassword() {
        SecureRandom sr;
        try {
            sr = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, "Preferred algorithm not found", e);
            // Falls back to the default SecureRandom when SHA1PRNG is unavailable, so a missing
            // algorithm never makes this method throw.
            sr = new SecureRandom();
        }

        byte[] buffer = new byte[32];
        sr.nextBytes(buffer);
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Checks to see if the application is ready for use (SAFE is active and
     * this is a Samsung API compatible device)
     *
     * @return True if the application is ready for use, otherwise false.
     */
    public boolean isReadyToUse() {
        // A null mEDM short-circuits before the admin and stored-status checks. A stored status of
        // 0 (pending) or -1 fails, so the helper is unusable between activate and the result
        // broadcast.
        return (isSamsungApiCompatibleDevice() && deviceAdminHelper.isActive()
                && mLicenseManagerState.isActive() == 1);
    }

    public boolean isSamsungApiCompatibleDevice() {
        return mEDM != null;
    }

    /**
     * Removes a given certificate from the Samsung extension.
     * @param alias the alias name to remove.
     * @return if the certificate was removed successfully.
     */
    public boolean removeGlobalCert(String alias) {
        if (!isReadyToUse()) {
            Log.w(TAG, "Unable to remove global certs because samsung api is not accessible");
            return false;
        }
        return mEDM.getSecurityPolicy().removeCertificate(alias, ".crt");
    }

    public boolean uninstallApp(final String packageName) {
        if (!isReadyToUse()) {
            // Returns false without logging when not ready, unlike the other guarded methods.
            return false;
        }
        ApplicationPolicy ap = mEDM.getApplicationPolicy();
        return ap.uninstallApplication(packageName, false /* keep app data */);
    }

    /**
     * Update or insert an exchange account to the device
     * @param exchangeSettings exchange account settings
     * @param userCertificate for cert based auth in exchange
     * @param exchangeKeyPair exchange key pair
     */
    public void upsertExchange(ExchangeSettings exchangeSettings, X509Certificate userCertificate, KeyPair exchangeKeyPair) {
        if (!isReadyToUse()) {
            Log.w(TAG, "Failed to upsert exchange account because SAFE is not available");
            return;
        }

        // add or update the exchange account
        final ExchangeAccountPolicy exchangeAccountPolicy
                = mEDM.getExchangeAccountPolicy();

        boolean successful ;
        Integer accountId = findExchangeAccountByEmailAddress(exchangeSettings.getEmail());
        // When no account exists for this email, the certificate overload is chosen only if
        // userCertificate is non-null. exchangeKeyPair is used only on that path.
        if (accountId == null) {
            successful = userCertificate == null ? addExchangeAccount(exchangeAccountPolicy, exchangeSettings)
                    : addExchangeAccount(exchangeAccountPolicy, exchangeSettings, userCertificate, exchangeKeyPair);
        } else {
            // An existing account is updated in place. The update path handles both a present and
            // a null certificate itself.
            successful = updateExchangeAccount(exchangeAccountPolicy, accountId, exchangeSettings, userCertificate, exchangeKeyPair);
        }

        // The accounts-changed broadcast is sent only after an add or update reports success.
        if (successful) {
            exchangeAccountPolicy.sendAccountsChangedBroadcast();
        }
    }

    /**
     * Updates the account information for the given email address
     */
    private boolean updateExchangeAccount(final ExchangeAccountPolicy exchangeAccountPolicy,
                                          final int accountIndex,
                                          final ExchangeSettings exchangeSettings,
                                          final X509Certificate bytePfx,
                                          final KeyPair exchangeKeyPair) {
        Log.i(TAG, "Updating exchange profile");
        // The four setters are chained with &&, so the first one that returns false skips the
        // rest. The certificate, user, email, domain and host setters below still run, and their
        // results are ignored. The method returns the chained result, or false if certificate
        // conversion fails.
        boolean result = exchangeAccountPolicy.setAccountName(exchangeSettings.getAccountName(),
                accountIndex)
                && exchangeAccountPolicy.setPastDaysToSync(exchangeSettings.getSyncLookback(),
                accountIndex)
                && exchangeAccountPolicy.setSSL(exchangeSettings.isSSL(),
                accountIndex)
                && exchangeAccountPolicy.setPassword(exchangeSettings.getPassword(),
                accountIndex);
        // The bytePfx parameter holds the user's X509Certificate. When present, it is converted to
        // a PFX here with a freshly generated password.
        if (bytePfx != null) {
            String certPfxPassword = generateSecurePassword();
            byte[] certPfx;
            try {
                certPfx = ioUtil.certToPfxByteArray(bytePfx, exchangeKeyPair, certPfxPassword);
                Log.d(TAG, "Stored certificate with generated password");
                exchangeAccountPolicy.setClientAuthCert(certPfx, certPfxPassword, accountIndex);
            } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | IOException e) {
                Log.e(TAG, "Failed to convert exchange certificate");
                // Returns false before user, email, domain and host are set, although the chained
                // setters above have already been applied.
                return false;
            }

        } else {
            // remove certificate, if any
            exchangeAccountPolicy.setClientAuthCert(null,null,accountIndex);
        }
        exchangeAccountPolicy.setUser(exchangeSettings.getUsername(), accountIndex);
        exchangeAccountPolicy.setEmailAddress(exchangeSettings.getEmail(), accountIndex);
        exchangeAccountPolicy.setDomain(exchangeSettings.getDomain(), accountIndex);
        exchangeAccountPolicy.setHost(exchangeSettings.getHost(), accountIndex);
        return result;
    }
}
