/*
 * Applies, removes and records mail-server account settings on the device, choosing one of two
 * paths on every call through enrollmentStateCollector.isWorkProfile(). In a work profile it may
 * install a client certificate through scepManager and then sets app restrictions through
 * configurationManager. Otherwise it hands the settings, and any certificate, to samsungApiHelper.
 * Each upsert ends by writing to exchangeListStorage, and each deleteExchange that finds a stored
 * entry ends by removing it; entries are keyed by app instance id, and deleteExchange and
 * removeAll read only from this storage.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.callbackinterface.AsyncCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SimpleCallback;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AfwAppRestrictionJob;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;
import com.okta.android.mobile.oktamobile.storage.CertificateSettings;
import com.okta.android.mobile.oktamobile.storage.ExchangeListStorage;
import com.okta.android.mobile.oktamobile.storage.ExchangeSettings;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Log;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class ExchangeManager {

    static final String TAG = ExchangeManager.class.getSimpleName();

    private final SamsungApiHelper samsungApiHelper;
    private final ExchangeListStorage exchangeListStorage;
    private final AfwManager afwManager;
    private final EnrollmentStateCollector enrollmentStateCollector;
    private final SCEPManager scepManager;
    private final ConfigurationManager configurationManager;
    private final CertificateAliasStorage certificateAliasStorage;
    private final MobileJobManager mobileJobManager;

    @Inject
    public ExchangeManager(SamsungApiHelper samsungApiHelper,
                           ExchangeListStorage exchangeListStorage,
                           AfwManager afwManager,
                           EnrollmentStateCollector enrollmentStateCollector,
                           SCEPManager scepManager,
                           ConfigurationManager configurationManager,
                           CertificateAliasStorage certificateAliasStorage,
                           MobileJobManager mobileJobManager) {
        this.samsungApiHelper = samsungApiHelper;
        this.exchangeListStorage = exchangeListStorage;
        this.afwManager = afwManager;
        this.enrollmentStateCollector = enrollmentStateCollector;
        this.scepManager = scepManager;
        this.configurationManager = configurationManager;
        this.certificateAliasStorage = certificateAliasStorage;
        this.mobileJobManager = mobileJobManager;
    }

    /**
     * Work-profile half of upsert. The certificate is installed only when certificateSettings, its
     * key pair and its certificate are all non-null; otherwise that step is skipped and only app
     * restrictions are set.
     */
    private void upsertAFWEAS(final ExchangeSettings exchangeSettings,
                              final CertificateSettings certificateSettings) {
        if (certificateSettings != null
                && certificateSettings.getKeyPair() != null
                && certificateSettings.getCertificate() != null) {
            // Blocks this thread until either install callback counts down, so the alias is stored
            // or the failure logged before restrictions are set and before upsert writes to
            // exchangeListStorage.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // Uses the SCEP payload's alias when a payload exists and its alias is non-empty; a
            // missing payload, a null alias or "" falls back to the fixed label.
            final String alias = (exchangeSettings.getScepPayload() != null && !TextUtils.isEmpty(
                    exchangeSettings.getScepPayload().getCertAlias())) ?
                    exchangeSettings.getScepPayload().getCertAlias() :
                    "Exchange Authentication";
            scepManager.installSystemCertificate(alias, certificateSettings.getKeyPair(),
                                                 certificateSettings.getCertificate(),
                                                 new SimpleCallback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "Successfully installed system cert for AFW CBA EAS");
                    // The alias is recorded against the host only on success, so a failed install
                    // leaves no alias stored for this host.
                    certificateAliasStorage.setEasCertInfo(alias,
                                                           exchangeSettings.getHost());
                    countDownLatch.countDown();
                }

                @Override
                public void onError(Exception ex) {
                    Log.w(TAG, "Error installing system cert for AFW CBA EAS", ex);
                    countDownLatch.countDown();
                }
            });

            // If interrupted, the wait ends after a log entry and the method goes on to set
            // restrictions as though the install had finished.
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                Log.w(TAG, "Interrupted waiting on installing system cert", e);
            }
        }

        // Runs on every call, whether or not a certificate was installed and whether or not the
        // install succeeded.
        configurationManager.setAppRestrictions("com.google.android.gm",
                                                new AsyncCallback() {
            @Override
            public void onSuccess(Object response) {
                // Nothing to be done here
            }

            @Override
            public void onError(Object error) {
                // The caller is not told of the failure; the work is scheduled instead as a
                // background job under this name.
                mobileJobManager.schedule("AfwAppRestrictionJob",
                                          AfwAppRestrictionJob.JOB_METADATA);
            }
        });
    }

    /**
     * Looks the profile up by the argument's app instance id and uses the stored copy's fields, so
     * the caller's object needs only the right id.
     */
    public void deleteExchange(final ExchangeSettings exchangeSettings) {
        ExchangeSettings currentSavedSettings =
                exchangeListStorage.findByAppInstanceId(exchangeSettings.getAppInstanceId());
        if (currentSavedSettings == null) {
            Log.w(TAG, "No stored exchange profile found for the app instance");
            // When nothing is stored for the id, neither the device nor storage is touched.
            return;
        }

        if (enrollmentStateCollector.isWorkProfile()) {
            // This call takes no arguments, so the stored fields are used only on the other path.
            afwManager.deleteExchange();
        } else {
            samsungApiHelper.deleteExchange(currentSavedSettings.getEmail(),
                                            currentSavedSettings.getUsername(),
                                            currentSavedSettings.getDomain(),
                                            currentSavedSettings.getHost());
        }

        // The storage entry is removed after the device call, whichever path ran.
        exchangeListStorage.remove(currentSavedSettings.getAppInstanceId());
    }

    public boolean isSupported() {
        // True when either path used by upsert and deleteExchange is available.
        return samsungApiHelper.isReadyToUse() || enrollmentStateCollector.isWorkProfile();
    }

    public void removeAll() {
        Collection<ExchangeSettings> allSettings =
                exchangeListStorage.getAll();
        // Each stored entry goes through deleteExchange, which looks it up again by id and removes
        // it; null entries are skipped.
        for (ExchangeSettings exchangeSetting : allSettings) {
            if (exchangeSetting != null) {
                deleteExchange(exchangeSetting);
            }
        }
    }

    public void upsert(ExchangeSettings exchangeSettings,
                       CertificateSettings certificateSettings) {

        Log.d(TAG, "Upserting exchange settings: " + exchangeSettings.toString());
        // The work-profile check takes priority even when samsungApiHelper is ready; in that
        // branch the call returns only after any certificate install callback has fired.
        if (enrollmentStateCollector.isWorkProfile()) {
            upsertAFWEAS(exchangeSettings, certificateSettings);
        } else if (certificateSettings == null) {
            samsungApiHelper.upsertExchange(exchangeSettings, null, null);
        } else {
            // The certificate comes before the key pair here, the reverse of the
            // installSystemCertificate call above.
            samsungApiHelper.upsertExchange(exchangeSettings,
                                            certificateSettings.getCertificate(),
                                            certificateSettings.getKeyPair());
        }

        // Saved after the device step whatever its outcome, since neither path reports failure
        // back here; deleteExchange later needs this entry to find the profile.
        exchangeListStorage.upsert(exchangeSettings);
    }

}
