package com.okta.android.mobile.oktamobile.dagger;
import android.content.Context;
import com.okta.android.mobile.oktamobile.client.BaseHttpRedirectionHandler_Factory;
import com.okta.android.mobile.oktamobile.client.OktaAppUpgradeSettingsClient_Factory;
import com.okta.android.mobile.oktamobile.client.app.AppClient_Factory;
import com.okta.android.mobile.oktamobile.client.command.CommandClient_Factory;
import com.okta.android.mobile.oktamobile.client.mfa.CheckMFAClient_Factory;
import com.okta.android.mobile.oktamobile.client.mim.DelAuthCredsCacheClient_Factory;
import com.okta.android.mobile.oktamobile.client.mim.MIMClient_Factory;
import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo_Factory;
import com.okta.android.mobile.oktamobile.client.session.SessionClientImpl_Factory;
import com.okta.android.mobile.oktamobile.client.token.OAuthClientImpl_Factory;
import com.okta.android.mobile.oktamobile.command.CommandManager_Factory;
import com.okta.android.mobile.oktamobile.framework.Clock_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.UiJobHandler_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AfwAppRestrictionJob_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.AppRegistrationJob_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.CMRegistrationJob_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.onetime.UpgradeJob_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.AfwDeviceStatusSyncJob_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.CommandCheckInJob_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.DeviceStateSyncJob_Factory;
import com.okta.android.mobile.oktamobile.framework.jobs.periodic.DeviceTrustRegisterListenerJob_Factory;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager_Factory;
import com.okta.android.mobile.oktamobile.manager.AppManager_Factory;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager_Factory;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager_Factory;
import com.okta.android.mobile.oktamobile.manager.AuthManager_Factory;
import com.okta.android.mobile.oktamobile.manager.DTPasswordlessManager_Factory;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager_Factory;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager_Factory;
import com.okta.android.mobile.oktamobile.manager.ExchangeManager_Factory;
import com.okta.android.mobile.oktamobile.manager.OMMWifiManager_Factory;
import com.okta.android.mobile.oktamobile.manager.PINManager_Factory;
import com.okta.android.mobile.oktamobile.manager.PINVerificationManager_Factory;
import com.okta.android.mobile.oktamobile.manager.SessionManager_Factory;
import com.okta.android.mobile.oktamobile.manager.SignedInManager_Factory;
import com.okta.android.mobile.oktamobile.manager.TokenManager_Factory;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager_Factory;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager_Factory;
import com.okta.android.mobile.oktamobile.manager.afw.DeviceIdManager_Factory;
import com.okta.android.mobile.oktamobile.manager.afw.NativeAfwManager_Factory;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager_Factory;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager_Factory;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager_Factory;
import com.okta.android.mobile.oktamobile.security.PubKeyManager_Factory;
import com.okta.android.mobile.oktamobile.security.keystorage.PreferencesKeyMetadataStorage_Factory;
import com.okta.android.mobile.oktamobile.security.scep.SCEPEnrollTask_Factory;
import com.okta.android.mobile.oktamobile.security.scep.SCEPFactory_Factory;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.push.PushCommandCheckin_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutorWrapper_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CheckinExecutor_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandFactory_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper_Factory;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.CommandStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.CrossIntentStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.ExchangeListStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.ManagedAppsStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.WifiConfigStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.afw.AppRestrictionStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceComplianceStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.afw.DeviceIdStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.afw.HiddenAppStorage_Factory;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker_Factory;
import com.okta.android.mobile.oktamobile.utilities.AppUpgradeUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory_Factory;
import com.okta.android.mobile.oktamobile.utilities.DeviceStateUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility_Factory;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.WebviewUtil_Factory;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory_Factory;
import com.okta.android.security.SecurityModule;
import com.okta.lib.android.common.CommonModule;
import com.okta.lib.android.common.CommonModule_ProvideMobileJobManagerFactory;
import com.okta.lib.android.networking.NetworkingModule;
import com.okta.mobile.android.devicetrust.DeviceTrustModule;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Top-level holder for the dependency graph; all wiring lives in the nested OktaComponentImpl.
 */
public final class DaggerOktaComponent {

  /**
   * Keeps one raw Provider per binding. Providers wrapped in DoubleCheck.provider hand out one
   * memoized instance for the life of this component. Plain factories build a new object on every
   * get().
   */
  private static final class OktaComponentImpl implements OktaComponent {

    private Provider acceptableUseAgreementStorageProvider;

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

    private Provider baseHttpRedirectionHandlerProvider;

    private Provider browserTabsStorageProvider;

    private Provider cMRegistrationJobProvider;

    private Provider cachedApiTokenStorageProvider;

    private Provider certificateAliasStorageProvider;

    private Provider checkMFAClientProvider;

    private Provider checkinExecutorProvider;

    private Provider checkinExecutorWrapperProvider;

    private Provider commandCheckInJobProvider;

    private Provider commandClientProvider;

    private Provider commandManagerProvider;

    private Provider commandStorageProvider;

    private Provider commonUtilProvider;

    private Provider configurationManagerProvider;

    private Provider contextProvider;

    private Provider crossIntentStorageProvider;

    private Provider dTPasswordlessManagerProvider;

    private Provider delAuthCredsCacheClientProvider;

    private Provider delAuthCredsCacheManagerProvider;

    private Provider delAuthCredsCacheStorageProvider;

    private Provider deviceComplianceStorageProvider;

    private Provider deviceIdManagerProvider;

    private Provider deviceIdStorageProvider;

    private Provider deviceIdentifierStorageProvider;

    private Provider deviceInfoCollectorProvider;

    private Provider deviceStateSyncJobProvider;

    private Provider deviceStateUtilProvider;

    private Provider deviceTrustInfoStorageProvider;

    private Provider deviceTrustManagerProvider;

    private Provider deviceTrustRegisterListenerJobProvider;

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

    private Provider gcmRegistrationManagerProvider;

    private Provider gcmRegistrationStorageProvider;

    private Provider hiddenAppStorageProvider;

    private Provider iOUtilProvider;

    private Provider keyStoreManagerProvider;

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

    private Provider orgSettingsManagerProvider;

    private Provider orgSettingsStorageProvider;

    private Provider pINManagerProvider;

    private Provider pINRetriesStorageProvider;

    private Provider pINVerificationManagerProvider;

    private Provider permissionUtilProvider;

    private Provider pinLockoutUtilityProvider;

    private Provider pinSettingsStorageProvider;

    private Provider postCheckInJobsProvider;

    private Provider preferencesKeyMetadataStorageProvider;

    private Provider provideAfwAccountSupportProvider;

    private Provider provideAfwManagerProvider;

    private Provider provideApplicationContextProvider;

    private Provider provideBaseUrlStorageProvider;

    private Provider provideCertificateManagerProvider;

    private Provider provideCommandPreferencesProvider;

    private Provider provideCommonPreferencesProvider;

    private Provider provideContextPolicyManagerProvider;

    private Provider provideCrossIntentPreferencesProvider;

    private Provider provideCustomUrlStorageProvider;

    private Provider provideDeveloperSettingsPreferencesProvider;

    private Provider provideDeviceAdminHelperProvider;

    private Provider provideFirebaseMessagingProvider;

    private Provider provideHiddenAppPreferencesProvider;

    /**
     * Continues the provider wiring. Each create() call keeps the Provider reference it is given
     * at that moment, so every field read here must already be assigned. A field that is still
     * null when read would be kept as null, and reassigning the field later would not reach
     * factories already built. Steps therefore run in dependency order.
     */
    private void initialize2(OktaModule oktaModule, NetworkingModule networkingModule, OktaNetworkModule oktaNetworkModule,
        SecurityModule securityModule, DeviceTrustModule deviceTrustModule, CommonModule commonModule, Context context) {
      // This must be assigned before the next step, which passes it into the scoped
      // DeviceTrustInfoStorage. Because DeviceTrustUtil is unscoped, it is built only when that
      // storage is first created.
      deviceTrustUtilProvider = DeviceTrustUtil_Factory.create(deviceInfoCollectorProvider,
          appRestrictionsManagerProvider, enrollmentStateCollectorProvider, provideBaseUrlStorageProvider,
          commonUtilProvider, userInfoStorageProvider, provideDeveloperSettingsPreferencesProvider);
      // Scoped, so every consumer (SignedInManager, SessionManager) shares one
      // DeviceTrustInfoStorage and its cached state.
      deviceTrustInfoStorageProvider = DoubleCheck.provider(DeviceTrustInfoStorage_Factory.create(provideTimedCacheProvider,
          Clock_Factory.create(), deviceTrustManagerProvider, deviceTrustUtilProvider, sessionStorageProvider));
      // The inner assignment stores the preferences provider in its field and passes the same
      // object to CrossIntentStorage, so one expression both registers and uses it.
      // CrossIntentStorage itself is unscoped and is rebuilt on every get().
      crossIntentStorageProvider = CrossIntentStorage_Factory.create(provideCrossIntentPreferencesProvider = OktaModule_ProvideCrossIntentPreferencesFactory.create(oktaModule,
          provideApplicationContextProvider));
      // The clock here comes from the common library, not the app's framework.Clock. It is fully
      // qualified because the simple name Clock_Factory is already imported for the app's own
      // clock.
      provideMobileJobManagerProvider = DoubleCheck.provider(CommonModule_ProvideMobileJobManagerFactory.create(commonModule,
          contextProvider, com.okta.lib.android.common.utilities.Clock_Factory.create()));
      uiJobHandlerProvider = UiJobHandler_Factory.create(Clock_Factory.create());
      // The local holds the same scoped provider as the field. NotificationUtil and
      // SignedInManager therefore receive one shared ActivityLifecycleTracker.
      Provider lifecycleTracker = activityLifecycleTrackerProvider = DoubleCheck.provider(ActivityLifecycleTracker_Factory.create());
      // This must precede SignedInManager, which takes notificationUtilProvider as an argument.
      notificationUtilProvider = NotificationUtil_Factory.create(uiJobHandlerProvider,
          provideApplicationContextProvider, lifecycleTracker);
      // SignedInManager is unscoped, so every get() rebuilds it from these providers. It is
      // assigned here because the PubKeyManager delegate below needs it.
      signedInManagerProvider = SignedInManager_Factory.create(encryptedTokenStorageProvider,
          touchSettingStorageProvider, cachedApiTokenStorageProvider, deviceIdentifierStorageProvider,
          tokenClientProvider, logoManagerProvider, appLinkManagerProvider, mobileConfigStorageProvider,
          pINRetriesStorageProvider, pinSettingsStorageProvider, sessionStorageProvider,
          openPreferenceStorageProvider, delAuthCredsCacheStorageProvider, browserTabsStorageProvider,
          sitesManagerProvider, userManagerProvider, enrollmentPermissionStorageProvider,
          provideTimedCacheProvider, provideBaseUrlStorageProvider, provideCustomUrlStorageProvider,
          afwAccountManagerProvider, enrollmentStateCollectorProvider, userInfoStorageProvider,
          orgSettingsStorageProvider, provideApplicationContextProvider, appRegistrationManagerProvider,
          deviceInfoCollectorProvider, gcmRegistrationStorageProvider, orgSettingsManagerProvider,
          ConcurrencyFactory_Factory.create(), commonUtilProvider, deviceTrustInfoStorageProvider,
          crossIntentStorageProvider, provideMobileJobManagerProvider,
          provideDeveloperSettingsPreferencesProvider, notificationUtilProvider,
          activityLifecycleTrackerProvider);
      // The upgrade-settings client is created inline and kept in its field. The scoped manager is
      // held in a local so the same instance can be handed to PubKeyManager on the next statement.
      Provider upgradeSettingsManager = appUpgradeSettingsManagerProvider = DoubleCheck.provider(AppUpgradeSettingsManager_Factory.create(oktaAppUpgradeSettingsClientProvider = OktaAppUpgradeSettingsClient_Factory.create(oKApiClientProvider),
          deviceInfoCollectorProvider, versionManagerProvider, contextProvider, Clock_Factory.create(),
          provideCommonPreferencesProvider));
      // pubKeyManagerProvider and provideSSLSocketFactoryProvider are delegates created earlier to break dependency cycles
      DelegateFactory.setDelegate(pubKeyManagerProvider,
          DoubleCheck.provider(PubKeyManager_Factory.create(signedInManagerProvider,
          deviceInfoCollectorProvider, activityLifecycleTrackerProvider, upgradeSettingsManager)));
      // The SSL factory is given pubKeyManagerProvider, the delegate itself, rather than the
      // DoubleCheck just set into it. Consumers that captured the delegate earlier also resolve to
      // this single PubKeyManager. setDelegate may be called only once per delegate, and get() on
      // the delegate fails until it has been called.
      DelegateFactory.setDelegate(provideSSLSocketFactoryProvider,
          DoubleCheck.provider(OktaNetworkModule_ProvideSSLSocketFactoryFactory.create(oktaNetworkModule,
          pubKeyManagerProvider)));
      // The preferences provider is stored in its field as a side effect of building
      // HiddenAppStorage, which NativeAfwManager consumes next.
      hiddenAppStorageProvider = HiddenAppStorage_Factory.create(provideHiddenAppPreferencesProvider = OktaModule_ProvideHiddenAppPreferencesFactory.create(oktaModule,
          provideApplicationContextProvider));
      OktaModule_ProvideAfwAccountSupportFactory afwAccountSupportFactory;
      // This chained assignment gives both the field and a concrete-typed local. The local is what
      // NativeAfwManager receives, and it is the same object as the field.
      provideAfwAccountSupportProvider = afwAccountSupportFactory = OktaModule_ProvideAfwAccountSupportFactory.create(oktaModule,
          provideApplicationContextProvider);
      // This must come before provideAfwManagerProvider, which wraps this provider.
      // AppStoreManager_Factory.create() is passed inline, so the AppStoreManager has no field of
      // its own.
      nativeAfwManagerProvider = NativeAfwManager_Factory.create(secureUtilProvider, iOUtilProvider,
          provideBaseUrlStorageProvider, sessionStorageProvider, deviceInfoCollectorProvider,
          hiddenAppStorageProvider, delAuthCredsCacheStorageProvider, afwAccountSupportFactory,
          AppStoreManager_Factory.create(), provideContextPolicyManagerProvider, permissionUtilProvider,
          afWUtilProvider, touchSettingStorageProvider, pinSettingsStorageProvider,
          orgSettingsStorageProvider, contextProvider, providePersistentPreferencesProvider);
      delAuthCredsCacheClientProvider = DelAuthCredsCacheClient_Factory.create(mdmApiClientProvider,
          deviceInfoCollectorProvider, provideBaseUrlStorageProvider, cachedApiTokenStorageProvider);
      // Scoped, so ConfigurationManager, OMMWifiManager, MIMManager and SessionManager all share
      // one credentials-cache manager and its in-memory state.
      delAuthCredsCacheManagerProvider = DoubleCheck.provider(DelAuthCredsCacheManager_Factory.create(Clock_Factory.create(),
          delAuthCredsCacheStorageProvider, delAuthCredsCacheClientProvider));
      exchangeListStorageProvider = DoubleCheck.provider(ExchangeListStorage_Factory.create(provideCommonPreferencesProvider));
      // sCEPEnrollTaskProvider must exist before SCEPManager is wired below.
      sCEPEnrollTaskProvider = SCEPEnrollTask_Factory.create(SCEPFactory_Factory.create());
      // Scoped, so the post-check-in job list built by OMMWifiManager is one shared instance.
      postCheckInJobsProvider = DoubleCheck.provider(PostCheckInJobs_Factory.create());
      deviceStateUtilProvider = DeviceStateUtil_Factory.create(enrollmentStateCollectorProvider,
          deviceInfoCollectorProvider, ServiceUtil_Factory.create(), versionManagerProvider);
      managedAppsStorageProvider = ManagedAppsStorage_Factory.create(provideCommonPreferencesProvider);
      provideAfwManagerProvider = OktaModule_ProvideAfwManagerFactory.create(oktaModule,
          provideApplicationContextProvider, afWUtilProvider, nativeAfwManagerProvider);
      // The value of an assignment expression has the declared type of the field, which here is
      // raw Provider. The cast recovers the concrete factory type. The nested assignments also
      // fill provideKeyMetadataStorageProvider and preferencesKeyMetadataStorageProvider on the
      // way.
      KeyStoreManager_Factory keyStoreManagerFactory = (KeyStoreManager_Factory) (keyStoreManagerProvider = KeyStoreManager_Factory.create(provideKeyMetadataStorageProvider = OktaModule_ProvideKeyMetadataStorageFactory.create(oktaModule,
          preferencesKeyMetadataStorageProvider = PreferencesKeyMetadataStorage_Factory.create(provideMDMPreferencesProvider)),
          Clock_Factory.create(), iOUtilProvider));
      // This receives the concrete KeyStoreManager factory from the previous step. That factory is
      // unscoped, so each SCEPManager gets its own KeyStoreManager.
      sCEPManagerProvider = SCEPManager_Factory.create(provideContextPolicyManagerProvider,
          provideApplicationContextProvider, activityLifecycleTrackerProvider,
          enrollmentStateCollectorProvider, sCEPEnrollTaskProvider, keyStoreManagerFactory);
      appRestrictionStorageProvider = AppRestrictionStorage_Factory.create(provideCommonPreferencesProvider);
      configurationManagerProvider = ConfigurationManager_Factory.create(Clock_Factory.create(),
          provideAfwManagerProvider, appRestrictionStorageProvider, afwClientProvider, afWUtilProvider,
          delAuthCredsCacheManagerProvider);
      // The same cast pattern as the KeyStoreManager step: the field is assigned and the
      // concrete-typed local is what ExchangeManager receives.
      CertificateAliasStorage_Factory certificateAliasStorageFactory = (CertificateAliasStorage_Factory) (certificateAliasStorageProvider = CertificateAliasStorage_Factory.create(provideMDMPreferencesProvider));
      // This needs sCEPManagerProvider and configurationManagerProvider, both assigned just above.
      exchangeManagerProvider = ExchangeManager_Factory.create(samsungApiHelperProvider,
          exchangeListStorageProvider, provideAfwManagerProvider, enrollmentStateCollectorProvider,
          sCEPManagerProvider, configurationManagerProvider, certificateAliasStorageFactory, provideMobileJobManagerProvider);
      wifiConfigStorageProvider = WifiConfigStorage_Factory.create(provideCommonPreferencesProvider);
      provideCertificateManagerProvider = OktaModule_ProvideCertificateManagerFactory.create(oktaModule,
          provideContextPolicyManagerProvider, provideApplicationContextProvider,
          enrollmentStateCollectorProvider, samsungApiHelperProvider, iOUtilProvider);
      // Both the field and the local refer to one factory, and the local is passed to
      // OMMWifiManager.
      OktaModule_ProvideWifiManagerFactory wifiManagerFactory = (OktaModule_ProvideWifiManagerFactory) (provideWifiManagerProvider = OktaModule_ProvideWifiManagerFactory.create(oktaModule,
          contextProvider));
      // This must follow wifiConfigStorageProvider and provideCertificateManagerProvider, since
      // both are captured here.
      oMMWifiManagerProvider = OMMWifiManager_Factory.create(wifiConfigStorageProvider, contextProvider,
          iOUtilProvider, provideCertificateManagerProvider, enrollmentStateCollectorProvider,
          delAuthCredsCacheManagerProvider, postCheckInJobsProvider, wifiManagerFactory);
      // Delegate so EnrollmentManager can depend on MIMManager before MIMManager is built
      mIMManagerProvider = new DelegateFactory();
      provideCommandPreferencesProvider = OktaModule_ProvideCommandPreferencesFactory.create(oktaModule,
          provideApplicationContextProvider);
      // Scoped, so MIMManager, EnrollmentManager, CheckinExecutorWrapper and others observe the
      // same enrollment state object.
      enrollmentStateStorageProvider = DoubleCheck.provider(EnrollmentStateStorage_Factory.create(enrollmentStateCollectorProvider));
      notificationMessageHelperProvider = NotificationMessageHelper_Factory.create(contextProvider,
          deviceInfoCollectorProvider);
      MIMEnrollmentInfo_Factory mimEnrollmentInfoFactory = (MIMEnrollmentInfo_Factory) (mIMEnrollmentInfoProvider = MIMEnrollmentInfo_Factory.create(provideCommonPreferencesProvider,
          enrollmentStorageProvider));
      // This captures mIMManagerProvider while it is still an empty DelegateFactory. Calling get()
      // on it before the setDelegate below would throw. Construction here does not call get().
      EnrollmentManager_Factory enrollmentManagerFactory = (EnrollmentManager_Factory) (enrollmentManagerProvider = EnrollmentManager_Factory.create(signedInManagerProvider,
          managedAppsStorageProvider, samsungApiHelperProvider, provideDeviceAdminHelperProvider,
          exchangeManagerProvider, oMMWifiManagerProvider, threadRunnerProvider, mIMManagerProvider,
          enrollmentStateCollectorProvider, provideCommonPreferencesProvider,
          provideIStoragePreferencesProvider, provideCommandPreferencesProvider,
          enrollmentStateStorageProvider, keyStoreManagerProvider, notificationMessageHelperProvider,
          mimEnrollmentInfoFactory));
      // MIMClient depends on EnrollmentManager, which depends on MIMManager, which depends on
      // MIMClient. The delegate created above closes this loop.
      mIMClientProvider = MIMClient_Factory.create(mdmApiClientProvider, userAgentManagerProvider,
          cachedApiTokenStorageProvider, sessionStorageProvider, enrollmentStorageProvider,
          provideBaseUrlStorageProvider, deviceInfoCollectorProvider, gcmRegistrationStorageProvider,
          deviceStateUtilProvider, orgSettingsManagerProvider, enrollmentStateCollectorProvider,
          provideHttpClientProvider, enrollmentManagerFactory);
      // This fills the delegate only after mIMClientProvider exists. The DoubleCheck inside makes
      // MIMManager a single instance whether it is reached through the delegate or directly.
      // setDelegate must not be called a second time.
      DelegateFactory.setDelegate(mIMManagerProvider,
          DoubleCheck.provider(MIMManager_Factory.create(Clock_Factory.create(), mIMClientProvider,
          mIMEnrollmentInfoProvider, delAuthCredsCacheManagerProvider, provideMobileJobManagerProvider,
          enrollmentStateStorageProvider, enrollmentStateCollectorProvider, provideCommonPreferencesProvider,
          provideApplicationContextProvider)));
      deviceTrustViewModelFactoryProvider = DoubleCheck.provider(DeviceTrustViewModelFactory_Factory.create(contextProvider));
      appClientProvider = AppClient_Factory.create(mdmApiClientProvider, sessionStorageProvider,
          provideBaseUrlStorageProvider, deviceInfoCollectorProvider);
      appManagerProvider = DoubleCheck.provider(AppManager_Factory.create(Clock_Factory.create(),
          appClientProvider, mobileConfigStorageProvider));
      pinLockoutUtilityProvider = DoubleCheck.provider(PinLockoutUtility_Factory.create(pinSettingsStorageProvider));
      // This takes the unscoped enrollmentManagerProvider, so each CommandClient built gets a
      // fresh EnrollmentManager.
      commandClientProvider = CommandClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider,
          enrollmentStorageProvider, enrollmentManagerProvider);
      commandStorageProvider = CommandStorage_Factory.create(provideMDMPreferencesProvider);
      // Scoped, so CheckinExecutor and CommandCheckInJob share one CommandManager and its stored
      // command state.
      commandManagerProvider = DoubleCheck.provider(CommandManager_Factory.create(Clock_Factory.create(),
          commandClientProvider, CommandFactory_Factory.create(), keyStoreManagerProvider, contextProvider,
          orgSettingsManagerProvider, threadRunnerProvider, commandStorageProvider));
      // The UI future provider is stored in its field while it is being passed in as the only
      // dependency.
      dTPasswordlessManagerProvider = DoubleCheck.provider(DTPasswordlessManager_Factory.create(provideUiFutureBooleanProvider = OktaModule_ProvideUiFutureBooleanFactory.create(oktaModule,
          ConcurrencyFactory_Factory.create())));
      // This builds the session client chain inline. The SessionClientImpl provider is kept in its
      // field and wrapped by the module binding. SessionManager receives the wrapped provider, not
      // the implementation directly.
      sessionManagerProvider = SessionManager_Factory.create(provideSessionClientProvider = OktaModule_ProvideSessionClientFactory.create(oktaModule,
          sessionClientImplProvider = SessionClientImpl_Factory.create(mdmApiClientProvider,
          sessionStorageProvider, provideBaseUrlStorageProvider, cachedApiTokenStorageProvider)),
          sessionStorageProvider, provideBaseUrlStorageProvider, provideCustomUrlStorageProvider,
          delAuthCredsCacheStorageProvider, delAuthCredsCacheManagerProvider, contextProvider,
          deviceTrustInfoStorageProvider, deviceInfoCollectorProvider);
      // This must be assigned before the OAuth client below, which reads
      // baseHttpRedirectionHandlerProvider from the field. CheckMFAClient receives the
      // concrete-typed local instead.
      BaseHttpRedirectionHandler_Factory redirectionHandlerFactory = (BaseHttpRedirectionHandler_Factory) (baseHttpRedirectionHandlerProvider = BaseHttpRedirectionHandler_Factory.create(userAgentManagerProvider,
          sessionStorageProvider, deviceIdentifierStorageProvider, provideHttpClientProvider));
      checkMFAClientProvider = CheckMFAClient_Factory.create(provideBaseUrlStorageProvider, redirectionHandlerFactory);
      pINVerificationManagerProvider = DoubleCheck.provider(PINVerificationManager_Factory.create(secureUtilProvider,
          threadRunnerProvider));
      // Scoped, so one PINManager holds the retry state for the whole component. It relies on
      // sessionManagerProvider and checkMFAClientProvider assigned above.
      pINManagerProvider = DoubleCheck.provider(PINManager_Factory.create(Clock_Factory.create(),
          cachedApiTokenStorageProvider, sessionManagerProvider, checkMFAClientProvider,
          pINRetriesStorageProvider, pINVerificationManagerProvider));
      acceptableUseAgreementStorageProvider = AcceptableUseAgreementStorage_Factory.create(provideCommonPreferencesProvider);
      mIMPermissionCheckerManagerProvider = DoubleCheck.provider(MIMPermissionCheckerManager_Factory.create(Clock_Factory.create(),
          mIMClientProvider, samsungApiHelperProvider, secureKeyStorageProvider,
          acceptableUseAgreementStorageProvider, enrollmentPermissionStorageProvider, afWUtilProvider,
          provideApplicationContextProvider, enrollmentStateCollectorProvider));
      // OAuthClientImpl is assigned to its field inside the argument list and exposed through the
      // module's OAuth client binding. TokenManager below depends on that binding.
      provideOAuthClientProvider = OktaModule_ProvideOAuthClientFactory.create(oktaModule,
          oAuthClientImplProvider = OAuthClientImpl_Factory.create(provideBaseUrlStorageProvider,
          mdmApiClientProvider, baseHttpRedirectionHandlerProvider));
      tokenManagerProvider = TokenManager_Factory.create(Clock_Factory.create(), provideOAuthClientProvider,
          cachedApiTokenStorageProvider);
      // This must follow tokenManagerProvider. Both TokenManager and SessionManager are unscoped,
      // so they are built once, when this scoped AuthManager is first created.
      authManagerProvider = DoubleCheck.provider(AuthManager_Factory.create(Clock_Factory.create(),
          tokenManagerProvider, sessionManagerProvider, sessionStorageProvider,
          deviceIdentifierStorageProvider));
      userAuthUtilProvider = DoubleCheck.provider(UserAuthUtil_Factory.create());
      // pushCommandCheckinProvider is set while being passed to the module binding. That binding
      // is what consumers see.
      provideIPushCommandProvider = OktaModule_ProvideIPushCommandFactory.create(oktaModule,
          pushCommandCheckinProvider = PushCommandCheckin_Factory.create(provideMobileJobManagerProvider));
      appUpgradeUtilProvider = DoubleCheck.provider(AppUpgradeUtil_Factory.create(enrollmentStateCollectorProvider,
          deviceInfoCollectorProvider, provideAfwManagerProvider, providePersistentPreferencesProvider,
          provideApplicationContextProvider));
      // deviceIdStorageProvider and the local refer to the same unscoped factory.
      DeviceIdStorage_Factory deviceIdStorageFactory = (DeviceIdStorage_Factory) (deviceIdStorageProvider = DeviceIdStorage_Factory.create(provideCommonPreferencesProvider));
      deviceIdManagerProvider = DeviceIdManager_Factory.create(provideApplicationContextProvider, deviceIdStorageFactory);
      // DeviceComplianceStorage is created inline and kept in its field. deviceIdManagerProvider
      // must already be set, since it is captured here.
      AfwDeviceStatusUpdateManager_Factory deviceStatusUpdateManagerFactory = (AfwDeviceStatusUpdateManager_Factory) (afwDeviceStatusUpdateManagerProvider = AfwDeviceStatusUpdateManager_Factory.create(deviceComplianceStorageProvider = DeviceComplianceStorage_Factory.create(provideCommonPreferencesProvider),
          afwClientProvider, provideDeviceAdminHelperProvider, deviceIdManagerProvider));
      afwDeviceStatusSyncJobProvider = AfwDeviceStatusSyncJob_Factory.create(deviceIdManagerProvider, deviceStatusUpdateManagerFactory,
          provideCommonPreferencesProvider);
      // This runs after the setDelegate above, so mIMManagerProvider already resolves to the
      // scoped MIMManager.
      deviceStateSyncJobProvider = DeviceStateSyncJob_Factory.create(mIMClientProvider, mIMManagerProvider);
      // CheckinExecutor is unscoped, but every instance wraps the one scoped CommandManager.
      CheckinExecutor_Factory checkinExecutorFactory = (CheckinExecutor_Factory) (checkinExecutorProvider = CheckinExecutor_Factory.create(commandManagerProvider));
      checkinExecutorWrapperProvider = CheckinExecutorWrapper_Factory.create(enrollmentStateStorageProvider,
          checkinExecutorFactory);
      // The job params factory is kept both in its field and as a typed local for
      // CommandCheckInJob.
      OktaModule_ProvideJobParamsFactory jobParamsFactory = (OktaModule_ProvideJobParamsFactory) (provideJobParamsProvider = OktaModule_ProvideJobParamsFactory.create(oktaModule));
      commandCheckInJobProvider = CommandCheckInJob_Factory.create(checkinExecutorWrapperProvider, jobParamsFactory,
          enrollmentStateCollectorProvider, commandManagerProvider);
      appRegistrationJobProvider = AppRegistrationJob_Factory.create(appRegistrationManagerProvider,
          deviceInfoCollectorProvider, userInfoStorageProvider, provideBaseUrlStorageProvider,
          gcmRegistrationStorageProvider, userManagerProvider, commonUtilProvider, sessionStorageProvider);
      deviceTrustRegisterListenerJobProvider = DeviceTrustRegisterListenerJob_Factory.create(provideApplicationContextProvider);
      // This must precede CMRegistrationJob, which takes gcmRegistrationManagerProvider.
      gcmRegistrationManagerProvider = GcmRegistrationManager_Factory.create(mIMEnrollmentInfoProvider,
          mIMClientProvider, gcmRegistrationStorageProvider, provideMobileJobManagerProvider,
          appRegistrationManagerProvider, deviceTrustUtilProvider, orgSettingsManagerProvider,
          ConcurrencyFactory_Factory.create());
      OktaModule_ProvideFirebaseMessagingFactory firebaseMessagingFactory = (OktaModule_ProvideFirebaseMessagingFactory) (provideFirebaseMessagingProvider = OktaModule_ProvideFirebaseMessagingFactory.create(oktaModule));
      cMRegistrationJobProvider = CMRegistrationJob_Factory.create(deviceInfoCollectorProvider,
          gcmRegistrationManagerProvider, firebaseMessagingFactory);
      afwAppRestrictionJobProvider = AfwAppRestrictionJob_Factory.create(configurationManagerProvider,
          enrollmentStateCollectorProvider);
      // This uses the same MIMManager delegate and the scoped AppUpgradeUtil assigned above.
      upgradeJobProvider = UpgradeJob_Factory.create(appUpgradeUtilProvider, mIMManagerProvider,
          provideCommonPreferencesProvider, provideAfwManagerProvider, providePersistentPreferencesProvider);
      webviewUtilProvider = DoubleCheck.provider(WebviewUtil_Factory.create());
    }
  }
}
