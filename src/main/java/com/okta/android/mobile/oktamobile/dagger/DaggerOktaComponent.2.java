package com.okta.android.mobile.oktamobile.dagger;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.ExchangeManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.ExchangeListStorage;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.networking.api.internal.client.FeatureClient;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerOktaComponent {

    /**
     * Each private factory method builds a new object graph on every call, so callers get separate
     * instances unless a dependency comes from one of the Provider fields.
     */
    private static final class OktaComponentImpl implements OktaComponent {
        private final OktaModule oktaModule;

        private final Context context;
        /**
         * These providers are raw types, so every get() result is cast at the call site; a
         * provider holding the wrong type fails only when that call runs.
         */
        private Provider enrollmentStateStorageProvider;
        private Provider exchangeListStorageProvider;
        private Provider mIMManagerProvider;
        private Provider provideMobileJobManagerProvider;
        private Provider provideTimedCacheProvider;
        private Provider sessionStorageProvider;
        private Provider threadRunnerProvider;
        /**
         * A new collector is made per call, so the enrollment, exchange and device trust objects
         * each hold their own copy.
         */
        private EnrollmentStateCollector enrollmentStateCollector() {
            return new EnrollmentStateCollector(afWUtil(), samsungApiHelper(), deviceAdminHelper());
        }

        private EnrollmentStorage enrollmentStorage() {
            // Enrollment, GCM registration and encrypted token storage are all built from
            // namedCommonPreferences3().
            return new EnrollmentStorage(namedCommonPreferences3());
        }

        private EnterpriseDeviceManager enterpriseDeviceManager() {
            return oktaModule.provideEnterpriseDeviceManager(context);
        }

        private EnrollmentManager enrollmentManager() {
            // DoubleCheck.lazy defers the MIM manager until its first get() and then reuses that
            // instance, so building the enrollment manager never creates it.
            return new EnrollmentManager(signedInManager(), managedAppsStorage(), samsungApiHelper(), deviceAdminHelper(), exchangeManager(), oMMWifiManager(), (ThreadRunner) threadRunnerProvider.get(), DoubleCheck.lazy(mIMManagerProvider), enrollmentStateCollector(), namedCommonPreferences3(), namedCommonPreferences5(), namedCommonPreferences9(), (EnrollmentStateStorage) enrollmentStateStorageProvider.get(), keyStoreManager(), notificationMessageHelper(), mIMEnrollmentInfo());
        }

        private EnrollmentPermissionStorage enrollmentPermissionStorage() {
            // A fresh Clock is passed each time, while the timed cache comes from the shared
            // provider.
            return new EnrollmentPermissionStorage((TimedCache) provideTimedCacheProvider.get(), new Clock());
        }

        private IOUtil iOUtil() {
            return new IOUtil(context, deviceInfoCollector());
        }

        private DeviceTrustUtil deviceTrustUtil() {
            return new DeviceTrustUtil(deviceInfoCollector(), appRestrictionsManager(), enrollmentStateCollector(), baseUrlStorage(), commonUtil(), userInfoStorage(), namedCommonPreferences2());
        }

        private GcmRegistrationManager gcmRegistrationManager() {
            return new GcmRegistrationManager(mIMEnrollmentInfo(), mIMClient(), gcmRegistrationStorage(), (MobileJobManager) provideMobileJobManagerProvider.get(), appRegistrationManager(), deviceTrustUtil(), orgSettingsManager(), new ConcurrencyFactory());
        }

        private GcmRegistrationStorage gcmRegistrationStorage() {
            return new GcmRegistrationStorage(namedCommonPreferences3());
        }

        private ExchangeManager exchangeManager() {
            return new ExchangeManager(samsungApiHelper(), (ExchangeListStorage) exchangeListStorageProvider.get(), afwManager(), enrollmentStateCollector(), sCEPManager(), configurationManager(), certificateAliasStorage(), (MobileJobManager) provideMobileJobManagerProvider.get());
        }

        private FeatureClient featureClient() {
            return new FeatureClient(userAgentManager(), oktaHttpClient(), baseUrlStorage(), (SessionStorage) sessionStorageProvider.get());
        }

        private FirebaseAnalytics firebaseAnalytics() {
            // This uses applicationContextContext2() rather than the context field used by the
            // other module calls.
            return OktaModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(oktaModule, applicationContextContext2());
        }

        private EncryptedTokenStorage encryptedTokenStorage() {
            return new EncryptedTokenStorage(secureUtil(), namedCommonPreferences3());
        }
    }
}
