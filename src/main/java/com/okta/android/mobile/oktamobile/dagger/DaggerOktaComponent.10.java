package com.okta.android.mobile.oktamobile.dagger;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.google.common.base.Optional;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.client.MdmApiClient;
import com.okta.android.mobile.oktamobile.client.logo.LogoClient;
import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.client.session.SessionClient;
import com.okta.android.mobile.oktamobile.client.session.SessionClientImpl;
import com.okta.android.mobile.oktamobile.client.siteflow.SiteFlowClient;
import com.okta.android.mobile.oktamobile.client.token.OAuthClient;
import com.okta.android.mobile.oktamobile.client.token.OAuthClientImpl;
import com.okta.android.mobile.oktamobile.client.token.TokenClient;
import com.okta.android.mobile.oktamobile.client.token.TokenClient_Factory;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.KeyboardManager;
import com.okta.android.mobile.oktamobile.manager.LogoManager;
import com.okta.android.mobile.oktamobile.manager.OMMWifiManager;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager;
import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager;
import com.okta.android.mobile.oktamobile.manager.PinConfigurationManager;
import com.okta.android.mobile.oktamobile.manager.PinSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SessionManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.SiteFlowManager;
import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.android.mobile.oktamobile.manager.TamperDetectionManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.TokenManager;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.android.mobile.oktamobile.security.keystorage.PreferencesKeyMetadataStorage;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationState;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.push.PushCommandFactory;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper_Factory;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.storage.ManagedAppsStorage;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.SecureKeyStorage;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.android.security.SecurityModule;
import com.okta.android.security.SecurityModule_ProvideCommonPreferencesFactory;
import com.okta.android.security.SecurityModule_ProvideLocalKeyManagerFactory;
import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.keystore.LocalKeyManager;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.android.security.keys.tool.PasswordGenerator;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.networking.NetworkingModule;
import com.okta.lib.android.networking.NetworkingModule_ProvideGsonFactory;
import com.okta.lib.android.networking.NetworkingModule_ProvideHttpClientFactory;
import com.okta.lib.android.networking.api.external.client.OrganizationClient;
import com.okta.lib.android.networking.framework.client.OKApiClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.DeviceTrustModule;
import com.okta.mobile.android.devicetrust.DeviceTrustModule_ProvideCommonPreferencesFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * Wiring for the OktaComponent graph. All object construction is done here, so a new dependency is
 * added by changing the calls below, not by looking it up at run time.
 */
public final class DaggerOktaComponent {

    /**
     * Two kinds of dependency live here. Values read from a Provider field come from that
     * provider, so any sharing is decided when the provider is built. Every private method that
     * calls "new" or a module factory builds again on each call. For example, logoClient() and
     * mIMClient() each get their own MdmApiClient. State that must be shared between objects has
     * to sit behind a Provider field, not in one of these methods.
     */
    private static final class OktaComponentImpl implements OktaComponent {

        private final SecurityModule securityModule;

        private final Context context;

        private final DeviceTrustModule deviceTrustModule;

        private final NetworkingModule networkingModule;

        private final OktaNetworkModule oktaNetworkModule;

        private final OktaModule oktaModule;

        /**
         * The Provider fields are raw and not final. Each one must be assigned before any method
         * that reads it runs, or its get() throws NullPointerException. Because they are raw,
         * every get() is cast at the call site. A provider bound to the wrong type only fails with
         * ClassCastException when that method is first called.
         */
        private Provider provideTimedCacheProvider;

        private Provider afwAccountManagerProvider;

        private Provider sessionStorageProvider;

        private Provider provideMobileJobManagerProvider;

        private Provider appLinkManagerProvider;

        private Provider mobileConfigStorageProvider;

        private Provider threadRunnerProvider;

        private Provider sitesManagerProvider;

        private Provider userManagerProvider;

        private Provider browserTabsStorageProvider;

        private Provider deviceTrustInfoStorageProvider;

        private Provider activityLifecycleTrackerProvider;

        private Provider delAuthCredsCacheManagerProvider;

        private Provider postCheckInJobsProvider;

        private Provider delAuthCredsCacheStorageProvider;

        private Provider provideSSLSocketFactoryProvider;

        private Provider sCEPEnrollTaskProvider;

        private Provider provideIPushCommandProvider;

        private Provider sAFEActivationStateProvider;

        private Provider cachedApiTokenStorageProvider;

        private Provider dbHandlerProvider;

        private KeyboardManager keyboardManager() {
            return new KeyboardManager(applicationContextContext2());
        }

        /**
         * This reads the raw context field directly, unlike most methods here, which go through
         * applicationContextContext2(). The Clock is the com.okta.lib.android.common.utilities
         * type, not the imported framework Clock, so the import cannot simply replace it.
         * dbHandlerProvider must be set before this runs.
         */
        private LocalKeyManager localKeyManager() {
            return new LocalKeyManager(namedCommonPreferences6(), context, passwordGenerator(),
                    new com.okta.lib.android.common.utilities.Clock(), commonUtil(), keyUtils(),
                    ((DbHandler) (dbHandlerProvider.get())));
        }

        /**
         * The caller sees only the KeyManager interface. The module decides how localKeyManager()
         * is exposed.
         */
        private KeyManager localKeystoreKeyManager() {
            return SecurityModule_ProvideLocalKeyManagerFactory.provideLocalKeyManager(
                    securityModule, localKeyManager());
        }

        private LogoClient logoClient() {
            return new LogoClient(mdmApiClient(), baseUrlStorage());
        }

        /**
         * Each LogoManager gets a new Clock and LogoClient but reads the TimedCache through its
         * provider.
         */
        private LogoManager logoManager() {
            return new LogoManager(new Clock(), logoClient(),
                    ((TimedCache) (provideTimedCacheProvider.get())),
                    deviceInfoCollector(), namedCommonPreferences3(), context);
        }

        private MIMClient mIMClient() {
            return new MIMClient(mdmApiClient(), userAgentManager(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())),
                    ((SessionStorage) (sessionStorageProvider.get())), enrollmentStorage(),
                    baseUrlStorage(), deviceInfoCollector(), gcmRegistrationStorage(),
                    deviceStateUtil(), orgSettingsManager(),
                    enrollmentStateCollector(), oktaHttpClient(), enrollmentManager());
        }

        private MIMEnrollmentInfo mIMEnrollmentInfo() {
            return new MIMEnrollmentInfo(namedCommonPreferences3(),
                    enrollmentStorage());
        }

        private ManagedAppsStorage managedAppsStorage() {
            return new ManagedAppsStorage(namedCommonPreferences3());
        }

        private MdmApiClient mdmApiClient() {
            return new MdmApiClient(oKApiClient(), deviceIdentifierStorage());
        }

        private MetricTracker metricTracker() {
            return OktaModule_ProvideMetricTrackerFactory.provideMetricTracker(
                    oktaModule, applicationContextContext2(), deviceInfoCollector());
        }

        /**
         * The instance is made through its factory and then passed to injectMobileJobCreator to
         * receive members. Injected members are set only after construction, so the constructor
         * cannot rely on them.
         */
        private MobileJobCreator mobileJobCreator() {
            return injectMobileJobCreator(
                    MobileJobCreator_Factory.newInstance());
        }

        /**
         * The namedCommonPreferences methods differ only in which module factory they call.
         * Choosing the wrong number compiles without complaint, because most share one return
         * type, but it reads and writes a different preference set.
         */
        private CommonPreferences namedCommonPreferences() {
            return OktaModule_ProvidePersistentPreferencesFactory.providePersistentPreferences(
                    oktaModule, applicationContextContext2());
        }

        private CommonPreferences namedCommonPreferences2() {
            return OktaModule_ProvideDeveloperSettingsPreferencesFactory.provideDeveloperSettingsPreferences(
                    oktaModule, applicationContextContext2());
        }

        private CommonPreferences namedCommonPreferences3() {
            return OktaModule_ProvideCommonPreferencesFactory.provideCommonPreferences(oktaModule,
                    applicationContextContext2());
        }

        private CommonPreferences namedCommonPreferences4() {
            return OktaModule_ProvideMDMPreferencesFactory.provideMDMPreferences(oktaModule,
                    applicationContextContext2());
        }

        private CommonPreferences namedCommonPreferences5() {
            return OktaModule_ProvideIStoragePreferencesFactory.provideIStoragePreferences(
                    oktaModule, applicationContextContext2());
        }

        /**
         * This returns the library CommonPreferences type, not the framework one the other
         * namedCommonPreferences methods return. The two are not interchangeable in constructor
         * arguments.
         */
        private com.okta.lib.android.common.data.CommonPreferences namedCommonPreferences6() {
            return SecurityModule_ProvideCommonPreferencesFactory.provideCommonPreferences(
                    securityModule, context);
        }

        private com.okta.lib.android.common.data.CommonPreferences namedCommonPreferences7() {
            return DeviceTrustModule_ProvideCommonPreferencesFactory.provideCommonPreferences(
                    deviceTrustModule, applicationContextContext2());
        }

        private CommonPreferences namedCommonPreferences8() {
            return OktaModule_ProvideCrossIntentPreferencesFactory.provideCrossIntentPreferences(
                    oktaModule, applicationContextContext2());
        }

        private CommonPreferences namedCommonPreferences9() {
            return OktaModule_ProvideCommandPreferencesFactory.provideCommandPreferences(oktaModule,
                    applicationContextContext2());
        }

        /**
         * Two DevicePolicyManager sources exist. This one takes only the context, while
         * namedDevicePolicyManager2() also passes afWUtil(). Callers pick one by method, not by
         * type.
         */
        private DevicePolicyManager namedDevicePolicyManager() {
            return OktaModule_ProvideContextPolicyManagerFactory.provideContextPolicyManager(
                    oktaModule, context);
        }

        private DevicePolicyManager namedDevicePolicyManager2() {
            return OktaModule_ProvideDevicePolicyManagerFactory.provideDevicePolicyManager(
                    oktaModule, context, afWUtil());
        }

        /**
         * Members are injected after NotificationMessageHelper_Factory.newInstance returns.
         * Anything set by injection is not ready inside the constructor.
         */
        private NotificationMessageHelper notificationMessageHelper() {
            return injectNotificationMessageHelper(
                    NotificationMessageHelper_Factory.newInstance(context));
        }

        private NotificationUtil notificationUtil() {
            return new NotificationUtil(uiJobHandler(), applicationContextContext2(),
                    ((ActivityLifecycleTracker) (activityLifecycleTrackerProvider.get())));
        }

        /**
         * The module receives the concrete OAuthClientImpl and returns the OAuthClient interface.
         * Callers depend only on the interface.
         */
        private OAuthClient oAuthClient() {
            return OktaModule_ProvideOAuthClientFactory.provideOAuthClient(oktaModule,
                    oAuthClientImpl());
        }

        private OAuthClientImpl oAuthClientImpl() {
            return new OAuthClientImpl(baseUrlStorage(), mdmApiClient(),
                    baseHttpRedirectionHandler());
        }

        private OKApiClient oKApiClient() {
            return new OKApiClient(volleyClient(), userAgentManager());
        }

        private OMMUtil oMMUtil() {
            return new OMMUtil(userInfoStorage());
        }

        /**
         * The delegated-auth cache manager and post-check-in jobs come from providers. Wi-Fi
         * config storage, certificate and Wi-Fi helpers are built per call.
         */
        private OMMWifiManager oMMWifiManager() {
            return new OMMWifiManager(wifiConfigStorage(), context, iOUtil(), certificateManager(),
                    enrollmentStateCollector(),
                    ((DelAuthCredsCacheManager) (delAuthCredsCacheManagerProvider.get())),
                    ((PostCheckInJobs) (postCheckInJobsProvider.get())), wifiManager());
        }

        private OkHttpClient okHttpClient() {
            return OktaNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(oktaNetworkModule,
                    deviceInfoCollector());
        }

        /**
         * Guava Optional.of rejects null with NullPointerException. The SSL socket factory
         * provider, x509TrustManager() and okHttpClient() must therefore all return non-null
         * values. The http client always receives all three as present, so a "missing" path in
         * provideHttpClient is never taken from here. Each call builds a new OkHttpClient through
         * okHttpClient().
         */
        private OktaHttpClient oktaHttpClient() {
            return NetworkingModule_ProvideHttpClientFactory
                    .provideHttpClient(networkingModule,
                            Optional.of(((SSLSocketFactory) (provideSSLSocketFactoryProvider.get()))),
                            Optional.of(x509TrustManager()),
                            Optional.of(okHttpClient()));
        }

        private OpenPreferenceStorage openPreferenceStorage() {
            return new OpenPreferenceStorage(namedCommonPreferences3());
        }

        private OrgSettingsManager orgSettingsManager() {
            // Each call builds a new OrgSettingsManager with its own OrgSettingsStorage. Cached
            // org settings are shared only to the extent the preferences behind them are shared.
            return new OrgSettingsManager(new Clock(), featureClient(), orgSettingsStorage());
        }

        private OrgSettingsStorage orgSettingsStorage() {
            return new OrgSettingsStorage(namedCommonPreferences3(), new Clock(),
                    deviceInfoCollector());
        }

        private OrganizationClient organizationClient() {
            return new OrganizationClient(oktaHttpClient(), userAgentManager(),
                    NetworkingModule_ProvideGsonFactory.provideGson(networkingModule));
        }

        private PINRetriesStorage pINRetriesStorage() {
            return new PINRetriesStorage(namedCommonPreferences3());
        }

        private PasscodePolicyManager passcodePolicyManager() {
            return new PasscodePolicyManager(afWUtil(), deviceComplianceStorage(), afwManager(),
                    deviceAdminHelper(), passcodePolicyUtil());
        }

        private PasscodePolicyUtil passcodePolicyUtil() {
            return new PasscodePolicyUtil(deviceAdminHelper(), afWUtil(),
                    notificationMessageHelper(),
                    ((ActivityLifecycleTracker) (activityLifecycleTrackerProvider.get())),
                    applicationContextContext2());
        }

        /**
         * This is also called from localKeyManager(), which asks commonUtil() and keyUtils()
         * separately for its own arguments.
         */
        private PasswordGenerator passwordGenerator() {
            return new PasswordGenerator(commonUtil(), keyUtils());
        }

        /**
         * The ThreadRunner, delegated-auth cache and token storage come from providers. Only the
         * Clock and encryptedTokenStorage() are new for each manager.
         */
        private PinConfigurationManager pinConfigurationManager() {
            return new PinConfigurationManager(new Clock(),
                    ((ThreadRunner) (threadRunnerProvider.get())),
                    ((DelAuthCredsCacheManager) (delAuthCredsCacheManagerProvider.get())),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())),
                    encryptedTokenStorage());
        }

        private PinSettingsManager pinSettingsManager() {
            return new PinSettingsManager(orgSettingsManager(), pinSettingsStorage());
        }

        private PinSettingsStorage pinSettingsStorage() {
            return new PinSettingsStorage(namedCommonPreferences3());
        }

        private PreferencesKeyMetadataStorage preferencesKeyMetadataStorage() {
            return new PreferencesKeyMetadataStorage(namedCommonPreferences4());
        }

        private ProfileInflationStorage profileInflationStorage() {
            return new ProfileInflationStorage(namedCommonPreferences3());
        }

        /**
         * The Provider itself is passed, not an instance. The factory decides when, and how often,
         * to call get().
         */
        private PushCommandFactory pushCommandFactory() {
            return new PushCommandFactory(provideIPushCommandProvider);
        }

        private RxFingerprintUtil rxFingerprintUtil() {
            return new RxFingerprintUtil(encryptedTokenStorage(), touchSettingStorage());
        }

        /**
         * DoubleCheck.lazy wraps the provider, so sCEPEnrollTaskProvider.get() is not called until
         * the SCEPManager first asks for the task. After that the Lazy returns the same value.
         * Every call to sCEPManager() makes a new Lazy, so two managers do not share that cached
         * task. This uses namedDevicePolicyManager(), not namedDevicePolicyManager2(), so the
         * afWUtil()-based variant is not involved here.
         */
        private SCEPManager sCEPManager() {
            return new SCEPManager(namedDevicePolicyManager(), applicationContextContext2(),
                    ((ActivityLifecycleTracker) (activityLifecycleTrackerProvider.get())),
                    enrollmentStateCollector(), DoubleCheck.lazy(sCEPEnrollTaskProvider),
                    keyStoreManager());
        }

        private SamsungApiHelper samsungApiHelper() {
            return new SamsungApiHelper(((SAFEActivationState) (sAFEActivationStateProvider.get())),
                    deviceAdminHelper(), secureKeyStorage(), enterpriseDeviceManager(), context,
                    iOUtil());
        }

        private SecureKeyStorage secureKeyStorage() {
            return new SecureKeyStorage(namedCommonPreferences3());
        }

        private SecureUtil secureUtil() {
            return new SecureUtil(namedCommonPreferences3(), iOUtil(), deviceInfoCollector(),
                    new Clock());
        }

        /**
         * The module turns the concrete sessionClientImpl() into the SessionClient that
         * sessionManager() uses.
         */
        private SessionClient sessionClient() {
            return OktaModule_ProvideSessionClientFactory.provideSessionClient(oktaModule,
                    sessionClientImpl());
        }

        /**
         * This reads the same session and token storage providers as sessionManager() and
         * tokenClient(). Whether they see one instance depends on how those providers were built.
         */
        private SessionClientImpl sessionClientImpl() {
            return new SessionClientImpl(mdmApiClient(),
                    ((SessionStorage) (sessionStorageProvider.get())), baseUrlStorage(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())));
        }

        private SessionManager sessionManager() {
            return new SessionManager(sessionClient(),
                    ((SessionStorage) (sessionStorageProvider.get())), baseUrlStorage(),
                    customUrlStorage(),
                    ((DelAuthCredsCacheStorage) (delAuthCredsCacheStorageProvider.get())),
                    ((DelAuthCredsCacheManager) (delAuthCredsCacheManagerProvider.get())),
                    context,
                    ((DeviceTrustInfoStorage) (deviceTrustInfoStorageProvider.get())),
                    deviceInfoCollector());
        }

        /**
         * Arguments must follow the SignedInManager constructor order exactly. Several share a
         * type, such as the Provider-backed storages and the CommonPreferences from
         * namedCommonPreferences2(), so a swap still compiles but wires the wrong object.
         * Provider-backed arguments are shared through their providers. Every other argument,
         * including new Clock-free helpers like notificationUtil() and a new ConcurrencyFactory,
         * is built fresh for this manager.
         */
        private SignedInManager signedInManager() {
            return new SignedInManager(encryptedTokenStorage(), touchSettingStorage(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())),
                    deviceIdentifierStorage(), tokenClient(), logoManager(),
                    ((AppLinkManager) (appLinkManagerProvider.get())),
                    ((MobileConfigStorage) (mobileConfigStorageProvider.get())),
                    pINRetriesStorage(), pinSettingsStorage(),
                    ((SessionStorage) (sessionStorageProvider.get())), openPreferenceStorage(),
                    ((DelAuthCredsCacheStorage) (delAuthCredsCacheStorageProvider.get())),
                    ((BrowserTabsStorage) (browserTabsStorageProvider.get())),
                    ((SitesManager) (sitesManagerProvider.get())),
                    ((UserManager) (userManagerProvider.get())), enrollmentPermissionStorage(),
                    ((TimedCache) (provideTimedCacheProvider.get())), baseUrlStorage(),
                    customUrlStorage(), ((AfwAccountManager) (afwAccountManagerProvider.get())),
                    enrollmentStateCollector(), userInfoStorage(), orgSettingsStorage(),
                    applicationContextContext2(), appRegistrationManager(),
                    deviceInfoCollector(), gcmRegistrationStorage(), orgSettingsManager(),
                    new ConcurrencyFactory(),
                    commonUtil(),
                    ((DeviceTrustInfoStorage) (deviceTrustInfoStorageProvider.get())),
                    crossIntentStorage(), ((MobileJobManager) (provideMobileJobManagerProvider.get())),
                    namedCommonPreferences2(), notificationUtil(),
                    ((ActivityLifecycleTracker) (activityLifecycleTrackerProvider.get())));
        }

        private SiteFlowClient siteFlowClient() {
            return new SiteFlowClient(userAgentManager(),
                    ((SessionStorage) (sessionStorageProvider.get())), baseUrlStorage(),
                    deviceIdentifierStorage(), oktaHttpClient());
        }

        private SiteFlowManager siteFlowManager() {
            return new SiteFlowManager(siteFlowClient(),
                    ((ThreadRunner) (threadRunnerProvider.get())));
        }

        /**
         * As with the other injected types, members are set after newInstance. The object is not
         * fully usable until injectSpydrsafeDeviceAdminReceiver returns.
         */
        private SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver() {
            return injectSpydrsafeDeviceAdminReceiver(SpydrsafeDeviceAdminReceiver_Factory.newInstance());
        }

        private TamperDetectionManager tamperDetectionManager() {
            return new TamperDetectionManager(applicationContextContext2());
        }

        /**
         * The TokenClient_Factory.newInstance call bypasses member injection. Only the constructor
         * arguments shown are set.
         */
        private TokenClient tokenClient() {
            return TokenClient_Factory.newInstance(mdmApiClient(), baseUrlStorage(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())));
        }

        private TokenManager tokenManager() {
            return new TokenManager(new Clock(), oAuthClient(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())));
        }
    }
}
