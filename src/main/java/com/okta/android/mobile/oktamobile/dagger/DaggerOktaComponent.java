package com.okta.android.mobile.oktamobile.dagger;
import android.content.Context;

import com.google.common.base.Optional;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.afw.AfwContentObserver;
import com.okta.android.mobile.oktamobile.afw.AfwPackageAddedReceiver;
import com.okta.android.mobile.oktamobile.afw.AfwPackageAddedReceiver_Factory;
import com.okta.android.mobile.oktamobile.client.BaseHttpRedirectionHandler;
import com.okta.android.mobile.oktamobile.client.afw.AfwClient;
import com.okta.android.mobile.oktamobile.client.app.AppClient;
import com.okta.android.mobile.oktamobile.client.appassignment.AppAssignmentClient;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.command.CommandManager;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.manager.AppAssignmentManager;
import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.DeviceTrustJavascriptManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.manager.afw.DeviceIdManager;
import com.okta.android.mobile.oktamobile.manager.mim.CertificateManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutorWrapper;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutorWrapper_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutor_Factory;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;
import com.okta.android.mobile.oktamobile.storage.CommandStorage;
import com.okta.android.mobile.oktamobile.storage.CrossIntentStorage;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.afw.AfwManagementTypeStorage;
import com.okta.android.mobile.oktamobile.storage.afw.AppRestrictionStorage;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceComplianceStorage;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceIdStorage;
import com.okta.android.mobile.oktamobile.utilities.AnalyticsUtil;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.DeviceStateUtil;
import com.okta.android.mobile.oktamobile.utilities.PermissionUtil;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.security.SecurityModule;
import com.okta.lib.android.common.CommonModule;
import com.okta.lib.android.common.CommonModule_ProvideApplicationContextFactory;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.networking.NetworkingModule;
import com.okta.lib.android.networking.NetworkingModule_ProvideApplicationContextFactory;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.DeviceTrustModule;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires together the Okta component's providers and the objects they create.
 */
public final class DaggerOktaComponent {

  /**
   * Instances are never created. factory() is the only entry point.
   */
  private DaggerOktaComponent() {
    
  }

  /**
   * Each call returns a new factory object.
   */
  public static OktaComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Provider whose result is always a present Guava Optional wrapping the delegate's value. It
   * never yields Optional.absent().
   */
  private static final class PresentGuavaOptionalInstanceProvider implements Provider {
    private final Provider delegate;

    private PresentGuavaOptionalInstanceProvider(final Provider delegate) {
      // A null delegate fails at construction, not at the first get().
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Static creation point for the wrapper. It goes through the null check in the constructor.
     */
    private static Provider of(final Provider delegate) {

      return new PresentGuavaOptionalInstanceProvider(delegate);
    }

    @Override
    public Optional get() {
      // Guava's Optional.of rejects null, so a delegate that returns null throws
      // NullPointerException here rather than producing an absent Optional. Each call asks the
      // delegate again; nothing is cached at this level.
      return Optional.of(delegate.get());
    }
  }

  /**
   * Holds one provider field per binding plus the modules and context it was built with. The
   * private methods build unscoped objects on each call, while the provider fields supply the
   * bindings the rest of the graph reaches through get().
   */
  private static final class OktaComponentImpl implements OktaComponent {

    private Provider acceptableUseAgreementStorageProvider;

    private Provider activationCheckTaskProvider;

    private Provider activityLifecycleTrackerProvider;

    private Provider afWUtilProvider;

    private Provider afwAccountManagerProvider;

    private Provider afwAppRestrictionJobProvider;

    private Provider afwClientProvider;

    private Provider afwDeviceStatusSyncJobProvider;

    private Provider afwDeviceStatusUpdateManagerProvider;

    private Provider appClientProvider;

    private Provider appLinkManagerProvider;

    private Provider appManagerProvider;

    private Provider appRegistrationJobProvider;

    private Provider appRegistrationManagerProvider;

    private Provider appRestrictionStorageProvider;

    private Provider appRestrictionsManagerProvider;

    private Provider appUpgradeSettingsManagerProvider;

    private Provider appUpgradeUtilProvider;

    private Provider authManagerProvider;

    private Provider authSiteCredClientProvider;

    private Provider baseHttpRedirectionHandlerProvider;

    private Provider browserTabsStorageProvider;

    private Provider cMRegistrationJobProvider;

    private Provider cachedApiTokenStorageProvider;

    private Provider certificateAliasStorageProvider;

    private Provider checkMFAClientProvider;

    private Provider checkinExecutorProvider;

    private Provider checkinExecutorWrapperProvider;

    private Provider clipboardWatcherStarterProvider;

    private Provider commandCheckInJobProvider;

    private Provider commandClientProvider;

    private Provider commandManagerProvider;

    private Provider commandStorageProvider;

    private Provider commonUtilProvider;

    private Provider configurationManagerProvider;

    private Provider contextProvider;

    private Provider crossIntentStorageProvider;

    private Provider dTPasswordlessManagerProvider;

    private Provider dbHandlerProvider;

    private Provider deactivationTaskProvider;

    private Provider delAuthCredsCacheClientProvider;

    private Provider delAuthCredsCacheManagerProvider;

    private Provider delAuthCredsCacheStorageProvider;

    private Provider deviceComplianceStorageProvider;

    private Provider deviceIdManagerProvider;

    private Provider deviceIdStorageProvider;

    private Provider deviceIdentifierStorageProvider;

    private Provider deviceInfoCollectorProvider;

    private Provider deviceRegistrationClientProvider;

    private Provider deviceStateSyncJobProvider;

    private Provider deviceStateUtilProvider;

    private Provider deviceTrustInfoStorageProvider;

    private Provider deviceTrustManagerProvider;

    private Provider deviceTrustOAuthClientProvider;

    private Provider deviceTrustRegisterListenerJobProvider;

    private Provider deviceTrustTaskProvider;

    private Provider deviceTrustUtilProvider;

    private Provider deviceTrustViewModelFactoryProvider;

    private Provider encryptedTokenStorageProvider;

    private Provider enrollmentManagerProvider;

    private Provider enrollmentPermissionStorageProvider;

    private Provider enrollmentStateCollectorProvider;

    private Provider enrollmentStateStorageProvider;

    private Provider enrollmentStorageProvider;

    private Provider exchangeListStorageProvider;

    private Provider exchangeManagerProvider;

    private Provider featureClientProvider;

    private Provider gcmRegistrationManagerProvider;

    private Provider gcmRegistrationStorageProvider;

    private Provider hiddenAppStorageProvider;

    private Provider iOUtilProvider;

    private Provider jwtHelperProvider;

    private Provider jwtManagerProvider;

    private Provider keyAliasStorageProvider;

    private Provider keyStoreManagerProvider;

    private Provider keyUtilsProvider;

    private Provider localKeyManagerProvider;

    private Provider logoClientProvider;

    private Provider logoManagerProvider;

    private Provider mIMClientProvider;

    private Provider mIMEnrollmentInfoProvider;

    private Provider mIMManagerProvider;

    private Provider mIMPermissionCheckerManagerProvider;

    private Provider managedAppsStorageProvider;

    private Provider mdmApiClientProvider;

    private Provider mobileConfigStorageProvider;

    private Provider nativeAfwManagerProvider;

    private Provider notificationMessageHelperProvider;

    private Provider notificationUtilProvider;

    private Provider oAuthClientImplProvider;

    private Provider oKApiClientProvider;

    private Provider oMMWifiManagerProvider;

    private Provider oktaAppUpgradeSettingsClientProvider;

    private Provider openPreferenceStorageProvider;

    private Provider optionalOfOkHttpClientProvider;

    private Provider optionalOfSSLSocketFactoryProvider;

    private Provider optionalOfX509TrustManagerProvider;

    private Provider orgSettingsManagerProvider;

    private Provider orgSettingsStorageProvider;

    private Provider pINManagerProvider;

    private Provider pINRetriesStorageProvider;

    private Provider pINVerificationManagerProvider;

    private Provider passwordGeneratorProvider;

    private Provider permissionUtilProvider;

    private Provider pinLockoutUtilityProvider;

    private Provider pinSettingsStorageProvider;

    private Provider postCheckInJobsProvider;

    private Provider preferencesKeyMetadataStorageProvider;

    private Provider provideAfwAccountSupportProvider;

    private Provider provideAfwManagerProvider;

    private Provider provideApplicationContextProvider;

    private Provider provideApplicationContextProvider2;

    private Provider provideBaseUrlStorageProvider;

    private Provider provideCertificateManagerProvider;

    private Provider provideClipboardManagerProvider;

    private Provider provideCommandPreferencesProvider;

    private Provider provideCommonPreferencesProvider;

    private Provider provideCommonPreferencesProvider2;

    private Provider provideCommonPreferencesProvider3;

    private Provider provideContextPolicyManagerProvider;

    private Provider provideCrossIntentPreferencesProvider;

    private Provider provideCustomUrlStorageProvider;

    private Provider provideDeveloperSettingsPreferencesProvider;

    private Provider provideDeviceAdminHelperProvider;

    private Provider provideDevicePolicyManagerProvider;

    private Provider provideEnterpriseDeviceManagerProvider;

    private Provider provideFirebaseMessagingProvider;

    private Provider provideHiddenAppPreferencesProvider;

    private Provider provideHttpClientProvider;

    private Provider provideIPushCommandProvider;

    private Provider provideIStoragePreferencesProvider;

    private Provider provideJobParamsProvider;

    private Provider provideKeyDbProvider;

    private Provider provideKeyMetadataDaoProvider;

    private Provider provideKeyMetadataStorageProvider;

    private Provider provideLocalKeyManagerProvider;

    private Provider provideMDMPreferencesProvider;

    private Provider provideMobileJobManagerProvider;

    private Provider provideNetworkClientProvider;

    private Provider provideOAuthClientProvider;

    private Provider provideOkHttpClientProvider;

    private Provider providePersistentPreferencesProvider;

    private Provider provideSSLSocketFactoryProvider;

    private Provider provideSessionClientProvider;

    private Provider provideSystemKeyManagerProvider;

    private Provider provideTimedCachePreferencesProvider;

    private Provider provideTimedCacheProvider;

    private Provider provideTrustManagerProvider;

    private Provider provideUiFutureBooleanProvider;

    private Provider provideWifiManagerProvider;

    private Provider pubKeyManagerProvider;

    private Provider pushCommandCheckinProvider;

    private Provider registrationTaskProvider;

    private Provider sAFEActivationStateProvider;

    private Provider sCEPEnrollTaskProvider;

    private Provider sCEPManagerProvider;

    private Provider samsungApiHelperProvider;

    private Provider secureKeyStorageProvider;

    private Provider secureUtilProvider;

    private Provider sessionClientImplProvider;

    private Provider sessionManagerProvider;

    private Provider sessionStorageProvider;

    private Provider sessionSyncTaskProvider;

    private Provider signedInManagerProvider;

    private Provider sitesClientProvider;

    private Provider sitesManagerProvider;

    private Provider systemKeyManager23Provider;

    private Provider threadRunnerProvider;

    private Provider tokenClientProvider;

    private Provider tokenManagerProvider;

    private Provider touchSettingStorageProvider;

    private Provider uRLStorageImplProvider;

    private Provider uiJobHandlerProvider;

    private Provider updateRegistrationTaskProvider;

    private Provider upgradeJobProvider;

    private Provider userAgentManagerProvider;

    private Provider userAuthUtilProvider;

    private Provider userClientProvider;

    private Provider userInfoStorageProvider;

    private Provider userManagerProvider;

    private Provider versionManagerProvider;

    private Provider volleyClientImplProvider;

    private Provider webviewUtilProvider;

    private Provider wifiConfigStorageProvider;

    private final OktaComponentImpl oktaComponentImpl = this;

    private final NetworkingModule networkingModule;

    private final Context context;

    private final OktaNetworkModule oktaNetworkModule;

    private final OktaModule oktaModule;

    private final CommonModule commonModule;

    private final SecurityModule securityModule;

    private final DeviceTrustModule deviceTrustModule;

    /**
     * The module and context fields are assigned before initialize and initialize2 run. Any
     * provider set up there that calls back into the instance methods below will then read them
     * already set. The two setup steps run in this fixed order.
     */
    private OktaComponentImpl(OktaModule oktaModuleParam, NetworkingModule networkingModuleParam,
        OktaNetworkModule oktaNetworkModuleParam, SecurityModule securityModuleParam,
        DeviceTrustModule deviceTrustModuleParam, CommonModule commonModuleParam,
        Context contextParam) {

      this.oktaNetworkModule = oktaNetworkModuleParam;
      this.oktaModule = oktaModuleParam;
      this.securityModule = securityModuleParam;
      this.commonModule = commonModuleParam;
      this.deviceTrustModule = deviceTrustModuleParam;
      this.networkingModule = networkingModuleParam;
      this.context = contextParam;

      initialize(oktaModuleParam, networkingModuleParam, oktaNetworkModuleParam, securityModuleParam,
          deviceTrustModuleParam, commonModuleParam, contextParam);
      initialize2(oktaModuleParam, networkingModuleParam, oktaNetworkModuleParam, securityModuleParam,
          deviceTrustModuleParam, commonModuleParam, contextParam);
    }

    /**
     * Acceptable-use agreement, app restriction, device compliance, device id and device
     * identifier storage are all built on namedCommonPreferences3.
     */
    private AcceptableUseAgreementStorage acceptableUseAgreementStorage() {
      return AcceptableUseAgreementStorage_Factory.newInstance(namedCommonPreferences3());
    }

    private AfWUtil afWUtil() {
      return new AfWUtil(context, namedDevicePolicyManager());
    }

    /**
     * Each call builds a new AfwClient and new collaborators. Only the session storage comes
     * through a provider field, so only that object can be shared between clients.
     */
    private AfwClient afwClient() {
      // The provider fields are raw Providers, so get() returns Object and needs this cast. If a
      // binding supplies the wrong type, the failure is a ClassCastException at call time, not at
      // construction.
      return new AfwClient(mdmApiClient(), userAgentManager(), (SessionStorage) sessionStorageProvider.get(),
          enrollmentStorage(), baseUrlStorage(), deviceInfoCollector(), oktaHttpClient());
    }

    private AfwContentObserver afwContentObserver() {
      return OktaModule_ProvideAfwContentObserverFactory.provideAfwContentObserver(oktaModule, deviceIdManager());
    }

    private AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager() {
      return new AfwDeviceStatusUpdateManager(deviceComplianceStorage(), afwClient(), deviceAdminHelper(), deviceIdManager());
    }

    /**
     * AFW management type, certificate alias and command storage are all built on
     * namedCommonPreferences4.
     */
    private AfwManagementTypeStorage afwManagementTypeStorage() {
      return new AfwManagementTypeStorage(namedCommonPreferences4());
    }

    /**
     * DoubleCheck.lazy delays creating the native AFW manager until the Lazy is first read. That
     * Lazy then returns the same instance on later reads.
     */
    private AfwManager afwManager() {
      return oktaModule.provideAfwManager(
          applicationContextContext2(),
          afWUtil(),
          DoubleCheck.lazy(nativeAfwManagerProvider));
    }

    /**
     * The receiver is created with no arguments and then passed through
     * injectAfwPackageAddedReceiver before it is returned.
     */
    private AfwPackageAddedReceiver afwPackageAddedReceiver() {
      return injectAfwPackageAddedReceiver(AfwPackageAddedReceiver_Factory.newInstance());
    }

    private AnalyticsUtil analyticsUtil() {
      return new AnalyticsUtil(firebaseAnalytics());
    }

    private AppAssignmentClient appAssignmentClient() {
      return new AppAssignmentClient(mdmApiClient(), baseUrlStorage(), (CachedApiTokenStorage) cachedApiTokenStorageProvider.get());
    }

    private AppAssignmentManager appAssignmentManager() {
      // Each manager gets its own new Clock, not a shared one.
      return new AppAssignmentManager(new Clock(), appAssignmentClient());
    }

    private AppClient appClient() {
      return new AppClient(mdmApiClient(), (SessionStorage) sessionStorageProvider.get(), baseUrlStorage(),
          deviceInfoCollector());
    }

    private AppRegistrationManager appRegistrationManager() {
      // The four task arguments are passed as providers, not instances. The manager can then
      // obtain task objects on demand, as often as it asks.
      return new AppRegistrationManager(localKeystoreKeyManager(), keyAliasStorage(), registrationTaskProvider,
          activationCheckTaskProvider, deactivationTaskProvider, updateRegistrationTaskProvider);
    }

    private AppRestrictionStorage appRestrictionStorage() {
      return new AppRestrictionStorage(namedCommonPreferences3());
    }

    private AppRestrictionsManager appRestrictionsManager() {
      return new AppRestrictionsManager(context);
    }

    /**
     * This application context comes from NetworkingModule. applicationContextContext2 gets its
     * context from CommonModule instead, and the methods below use only that one.
     */
    private Context applicationContextContext() {
      return NetworkingModule_ProvideApplicationContextFactory.provideApplicationContext(networkingModule, context);
    }

    private Context applicationContextContext2() {
      return CommonModule_ProvideApplicationContextFactory.provideApplicationContext(commonModule, context);
    }

    private BaseHttpRedirectionHandler baseHttpRedirectionHandler() {
      return new BaseHttpRedirectionHandler(userAgentManager(), (SessionStorage) sessionStorageProvider.get(),
          deviceIdentifierStorage(), oktaHttpClient());
    }

    private BaseUrlStorage baseUrlStorage() {
      return OktaModule_ProvideBaseUrlStorageFactory.provideBaseUrlStorage(oktaModule, uRLStorageImpl());
    }

    private CertificateAliasStorage certificateAliasStorage() {
      return new CertificateAliasStorage(namedCommonPreferences4());
    }

    /**
     * The module receives the CommonModule application context, not the networking one.
     */
    private CertificateManager certificateManager() {
      return OktaModule_ProvideCertificateManagerFactory.provideCertificateManager(oktaModule,
          namedDevicePolicyManager(), applicationContextContext2(), enrollmentStateCollector(),
          samsungApiHelper(), iOUtil());
    }

    /**
     * This is typed as Object. Its only use here is to be passed to
     * CheckinExecutorWrapper_Factory.
     */
    private Object checkinExecutor() {
      return CheckinExecutor_Factory.newInstance((CommandManager) commandManagerProvider.get());
    }

    /**
     * The command manager and enrollment state storage come from provider fields. The executor and
     * the wrapper are new objects on every call.
     */
    private CheckinExecutorWrapper checkinExecutorWrapper() {
      return CheckinExecutorWrapper_Factory.newInstance((EnrollmentStateStorage) enrollmentStateStorageProvider.get(), checkinExecutor());
    }

    private CommandClient commandClient() {
      return new CommandClient(mdmApiClient(), baseUrlStorage(), enrollmentStorage(), enrollmentManager());
    }

    private CommandStorage commandStorage() {
      return new CommandStorage(namedCommonPreferences4());
    }

    private CommonUtil commonUtil() {
      return new CommonUtil(context);
    }

    private ConfigurationManager configurationManager() {
      // afwManager() and afWUtil() are called separately here, so this manager and its AfwManager
      // each receive a distinct AfWUtil instance.
      return new ConfigurationManager(new Clock(), afwManager(), appRestrictionStorage(), afwClient(), afWUtil(), (DelAuthCredsCacheManager) delAuthCredsCacheManagerProvider.get());
    }

    private CrossIntentStorage crossIntentStorage() {
      return new CrossIntentStorage(namedCommonPreferences8());
    }

    private CustomUrlStorage customUrlStorage() {
      return OktaModule_ProvideCustomUrlStorageFactory.provideCustomUrlStorage(oktaModule, uRLStorageImpl());
    }

    private DeviceAdminHelper deviceAdminHelper() {
      // Wrapping the enrollment state collector in DoubleCheck.lazy delays building it until the
      // helper first uses it. Each call still gets a new ServiceUtil.
      return OktaModule_ProvideDeviceAdminHelperFactory.provideDeviceAdminHelper(oktaModule,
          namedCommonPreferences5(), afWUtil(), context, namedDevicePolicyManager(),
          namedDevicePolicyManager2(), new ServiceUtil(), DoubleCheck.lazy(enrollmentStateCollectorProvider));
    }

    private DeviceComplianceStorage deviceComplianceStorage() {
      return new DeviceComplianceStorage(namedCommonPreferences3());
    }

    /**
     * Uses the CommonModule application context together with a new DeviceIdStorage over
     * namedCommonPreferences3.
     */
    private DeviceIdManager deviceIdManager() {
      return new DeviceIdManager(applicationContextContext2(), deviceIdStorage());
    }

    private DeviceIdStorage deviceIdStorage() {
      return new DeviceIdStorage(namedCommonPreferences3());
    }

    private DeviceIdentifierStorage deviceIdentifierStorage() {
      return new DeviceIdentifierStorage(namedCommonPreferences3());
    }

    /**
     * Permission utilities come from a provider field. The preferences, context and policy manager
     * are obtained on each call.
     */
    private DeviceInfoCollector deviceInfoCollector() {
      return new DeviceInfoCollector(namedCommonPreferences(), (PermissionUtil) permissionUtilProvider.get(),
          applicationContextContext2(), namedCommonPreferences2(), namedDevicePolicyManager());
    }

    /**
     * The enrollment state collector, device info collector and version manager are all built
     * fresh for each DeviceStateUtil.
     */
    private DeviceStateUtil deviceStateUtil() {
      return new DeviceStateUtil(enrollmentStateCollector(), deviceInfoCollector(), new ServiceUtil(), versionManager());
    }

    private DeviceTrustJavascriptManager deviceTrustJavascriptManager() {
      return new DeviceTrustJavascriptManager((DeviceTrustInfoStorage) deviceTrustInfoStorageProvider.get(), (BrowserTabsStorage) browserTabsStorageProvider.get());
    }
  }
}
