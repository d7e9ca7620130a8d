package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;

import com.okta.android.mobile.oktamobile.afw.AfWUtil_Factory;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage_Factory;
import com.okta.android.mobile.oktamobile.client.MdmApiClient_Factory;
import com.okta.android.mobile.oktamobile.client.afw.AfwClient_Factory;
import com.okta.android.mobile.oktamobile.client.logo.LogoClient_Factory;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage_Factory;
import com.okta.android.mobile.oktamobile.client.sites.AuthSiteCredClient_Factory;
import com.okta.android.mobile.oktamobile.client.sites.SitesClient_Factory;
import com.okta.android.mobile.oktamobile.client.token.TokenClient_Factory;
import com.okta.android.mobile.oktamobile.client.user.UserClient_Factory;
import com.okta.android.mobile.oktamobile.framework.Clock_Factory;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage_Factory;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager_Factory;
import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager_Factory;
import com.okta.android.mobile.oktamobile.manager.LogoManager_Factory;
import com.okta.android.mobile.oktamobile.manager.OrgSettingsManager_Factory;
import com.okta.android.mobile.oktamobile.manager.SitesManager_Factory;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner_Factory;
import com.okta.android.mobile.oktamobile.manager.UserManager_Factory;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager_Factory;
import com.okta.android.mobile.oktamobile.security.SecureUtil_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationState_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper_Factory;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.SecureKeyStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage_Factory;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl_Factory;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage_Factory;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter_Factory;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector_Factory;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector_Factory;
import com.okta.android.mobile.oktamobile.utilities.IOUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.PermissionUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil_Factory;
import com.okta.android.security.SecurityModule;
import com.okta.android.security.SecurityModule_ProvideCommonPreferencesFactory;
import com.okta.android.security.SecurityModule_ProvideKeyDbFactory;
import com.okta.android.security.SecurityModule_ProvideKeyMetadataDaoFactory;
import com.okta.android.security.SecurityModule_ProvideLocalKeyManagerFactory;
import com.okta.android.security.SecurityModule_ProvideSystemKeyManagerFactory;
import com.okta.android.security.keys.KeyUtils_Factory;
import com.okta.android.security.keys.keystore.LocalKeyManager_Factory;
import com.okta.android.security.keys.keystore.SystemKeyManager23_Factory;
import com.okta.android.security.keys.keystore.storage.DbHandler_Factory;
import com.okta.android.security.keys.tool.PasswordGenerator_Factory;
import com.okta.android.security.networking.JwtManager_Factory;
import com.okta.lib.android.common.CommonModule;
import com.okta.lib.android.common.CommonModule_ProvideApplicationContextFactory;
import com.okta.lib.android.common.utilities.CommonUtil_Factory;
import com.okta.lib.android.networking.NetworkingModule;
import com.okta.lib.android.networking.NetworkingModule_ProvideApplicationContextFactory;
import com.okta.lib.android.networking.NetworkingModule_ProvideHttpClientFactory;
import com.okta.lib.android.networking.NetworkingModule_ProvideNetworkClientFactory;
import com.okta.lib.android.networking.api.external.client.DeviceRegistrationClient_Factory;
import com.okta.lib.android.networking.api.external.client.DeviceTrustOAuthClient_Factory;
import com.okta.lib.android.networking.api.internal.client.FeatureClient_Factory;
import com.okta.lib.android.networking.framework.client.OKApiClient_Factory;
import com.okta.lib.android.networking.framework.client.api.VolleyClientImpl_Factory;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage_Factory;
import com.okta.lib.android.networking.framework.storage.SessionStorage_Factory;
import com.okta.lib.android.networking.utility.UserAgentManager_Factory;
import com.okta.lib.android.networking.utility.VersionManager_Factory;
import com.okta.mobile.android.devicetrust.DeviceTrustModule;
import com.okta.mobile.android.devicetrust.DeviceTrustModule_ProvideClipboardManagerFactory;
import com.okta.mobile.android.devicetrust.DeviceTrustModule_ProvideCommonPreferencesFactory;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager_Factory;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustTask_Factory;
import com.okta.mobile.android.devicetrust.clipboard.SessionSyncTask_Factory;
import com.okta.mobile.android.devicetrust.helper.JwtHelper_Factory;
import com.okta.mobile.android.devicetrust.registration.ActivationCheckTask_Factory;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager_Factory;
import com.okta.mobile.android.devicetrust.registration.DeactivationTask_Factory;
import com.okta.mobile.android.devicetrust.registration.RegistrationTask_Factory;
import com.okta.mobile.android.devicetrust.registration.UpdateRegistrationTask_Factory;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Holds the component implementation. Every binding here is exposed as a lazy Provider, so
 * building the graph creates factories only and no app objects.
 */
public final class DaggerOktaComponent {

  /**
   * Keeps one Provider per binding. Providers wrapped in DoubleCheck return the same instance on
   * every get() for the life of this component. Unwrapped ones build a new instance on each get().
   */
  private static final class OktaComponentImpl implements OktaComponent {
    /**
     * Every field is null until initialize assigns it. A factory created from a field that is
     * still unassigned keeps that null.
     */
    private Provider provideCommonPreferencesProvider;

    private Provider providePersistentPreferencesProvider;

    private Provider contextProvider;

    private Provider provideApplicationContextProvider;

    private Provider permissionUtilProvider;

    private Provider provideDeveloperSettingsPreferencesProvider;

    private Provider provideContextPolicyManagerProvider;

    private Provider deviceInfoCollectorProvider;

    private Provider iOUtilProvider;

    private Provider secureUtilProvider;

    private Provider encryptedTokenStorageProvider;

    private Provider touchSettingStorageProvider;

    private Provider cachedApiTokenStorageProvider;

    private Provider deviceIdentifierStorageProvider;

    private Provider volleyClientImplProvider;

    /**
     * This is distinct from provideApplicationContextProvider. It comes from NetworkingModule, and
     * only the networking-layer factories below are built from it.
     */
    private Provider provideApplicationContextProvider2;

    private Provider provideNetworkClientProvider;

    private Provider versionManagerProvider;

    private Provider userAgentManagerProvider;

    private Provider oKApiClientProvider;

    private Provider mdmApiClientProvider;

    private Provider provideBaseUrlStorageProvider;

    private Provider uRLStorageImplProvider;

    private Provider tokenClientProvider;

    private Provider logoClientProvider;

    private Provider provideTimedCachePreferencesProvider;

    private Provider threadRunnerProvider;

    private Provider provideTimedCacheProvider;

    private Provider logoManagerProvider;

    private Provider sessionStorageProvider;

    private Provider userClientProvider;

    private Provider provideSSLSocketFactoryProvider;

    private Provider provideTrustManagerProvider;

    private Provider pubKeyManagerProvider;

    private Provider provideOkHttpClientProvider;

    private Provider optionalOfSSLSocketFactoryProvider;

    private Provider optionalOfX509TrustManagerProvider;

    private Provider optionalOfOkHttpClientProvider;

    private Provider provideHttpClientProvider;

    private Provider featureClientProvider;

    private Provider orgSettingsStorageProvider;

    private Provider orgSettingsManagerProvider;

    private Provider clipboardWatcherStarterProvider;

    private Provider appLinkManagerProvider;

    private Provider mobileConfigStorageProvider;

    private Provider pINRetriesStorageProvider;

    private Provider pinSettingsStorageProvider;

    private Provider openPreferenceStorageProvider;

    private Provider delAuthCredsCacheStorageProvider;

    private Provider browserTabsStorageProvider;

    private Provider sitesClientProvider;

    private Provider authSiteCredClientProvider;

    private Provider sitesManagerProvider;

    private Provider provideMDMPreferencesProvider;

    private Provider provideIStoragePreferencesProvider;

    private Provider userInfoStorageProvider;

    private Provider userManagerProvider;

    private Provider enrollmentPermissionStorageProvider;

    private Provider provideCustomUrlStorageProvider;

    private Provider enrollmentStorageProvider;

    private Provider afwClientProvider;

    private Provider afwAccountManagerProvider;

    private Provider afWUtilProvider;

    private Provider sAFEActivationStateProvider;

    private Provider provideDevicePolicyManagerProvider;

    private Provider provideEnterpriseDeviceManagerProvider;

    private Provider enrollmentStateCollectorProvider;

    private Provider provideDeviceAdminHelperProvider;

    private Provider secureKeyStorageProvider;

    private Provider samsungApiHelperProvider;

    /**
     * This is SecurityModule's own preferences binding. It is not assumed to be the same store as
     * OktaModule's provideCommonPreferencesProvider.
     */
    private Provider provideCommonPreferencesProvider2;

    private Provider keyUtilsProvider;

    private Provider passwordGeneratorProvider;

    private Provider provideKeyDbProvider;

    private Provider provideKeyMetadataDaoProvider;

    private Provider dbHandlerProvider;

    private Provider localKeyManagerProvider;

    private Provider provideLocalKeyManagerProvider;

    /**
     * This is DeviceTrustModule's preferences binding, used only by KeyAliasStorage. It is kept
     * separate from the other two common-preference providers.
     */
    private Provider provideCommonPreferencesProvider3;

    private Provider keyAliasStorageProvider;

    private Provider deviceRegistrationClientProvider;

    private Provider registrationTaskProvider;

    private Provider activationCheckTaskProvider;

    private Provider systemKeyManager23Provider;

    private Provider provideSystemKeyManagerProvider;

    private Provider jwtManagerProvider;

    private Provider appRegistrationManagerProvider;

    private Provider jwtHelperProvider;

    private Provider deactivationTaskProvider;

    private Provider updateRegistrationTaskProvider;

    private Provider gcmRegistrationStorageProvider;

    private Provider deviceTrustOAuthClientProvider;

    private Provider deviceTrustTaskProvider;

    private Provider sessionSyncTaskProvider;

    private Provider provideClipboardManagerProvider;

    private Provider deviceTrustManagerProvider;

    private Provider appRestrictionsManagerProvider;

    private Provider commonUtilProvider;

    /**
     * The unchecked warning comes from the raw Provider fields. Statement order matters. Each
     * factory stores the Provider references it is given, so a line must come after every field it
     * reads, or it captures null. When a true cycle exists, a DelegateFactory stands in until its
     * delegate is set.
     */
    @SuppressWarnings("unchecked")
    private void initialize(OktaModule oktaModule, NetworkingModule networkingModule,
        OktaNetworkModule oktaNetworkModule, SecurityModule securityModule,
        DeviceTrustModule deviceTrustModule, CommonModule commonModule, Context context) {

      // Dagger's InstanceFactory rejects a null instance, so a null context fails here.
      // Context-typed bindings are then served from this one object.
      this.contextProvider = InstanceFactory.create(context);

      // OktaModule preference bindings below are built from this application context, not from the
      // raw contextProvider.
      this.provideApplicationContextProvider = CommonModule_ProvideApplicationContextFactory.create(commonModule, contextProvider);

      this.provideCommonPreferencesProvider = OktaModule_ProvideCommonPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      this.providePersistentPreferencesProvider = OktaModule_ProvidePersistentPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      // The DoubleCheck wrapper makes every DeviceInfoCollector, and anything else that asks,
      // share one PermissionUtil.
      this.permissionUtilProvider = DoubleCheck.provider(PermissionUtil_Factory.create(provideApplicationContextProvider));

      this.provideDeveloperSettingsPreferencesProvider = OktaModule_ProvideDeveloperSettingsPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      this.provideContextPolicyManagerProvider = OktaModule_ProvideContextPolicyManagerFactory.create(oktaModule, contextProvider);

      this.deviceInfoCollectorProvider = DeviceInfoCollector_Factory.create(providePersistentPreferencesProvider, permissionUtilProvider, provideApplicationContextProvider, provideDeveloperSettingsPreferencesProvider, provideContextPolicyManagerProvider);

      this.iOUtilProvider = IOUtil_Factory.create(contextProvider, deviceInfoCollectorProvider);

      // Clock_Factory here is the oktamobile.framework Clock. The key managers further down use
      // the common.utilities Clock, a different class.
      this.secureUtilProvider = SecureUtil_Factory.create(provideCommonPreferencesProvider, iOUtilProvider, deviceInfoCollectorProvider, Clock_Factory.create());

      this.encryptedTokenStorageProvider = EncryptedTokenStorage_Factory.create(secureUtilProvider, provideCommonPreferencesProvider);

      this.touchSettingStorageProvider = TouchSettingStorage_Factory.create(provideCommonPreferencesProvider);

      // Scoped, so TokenClient and UserClient read and write the same cached token instance.
      this.cachedApiTokenStorageProvider = DoubleCheck.provider(CachedApiTokenStorage_Factory.create());

      this.deviceIdentifierStorageProvider = DeviceIdentifierStorage_Factory.create(provideCommonPreferencesProvider);

      this.provideApplicationContextProvider2 = NetworkingModule_ProvideApplicationContextFactory.create(networkingModule, contextProvider);

      this.volleyClientImplProvider = VolleyClientImpl_Factory.create(provideApplicationContextProvider2);

      this.provideNetworkClientProvider = NetworkingModule_ProvideNetworkClientFactory.create(networkingModule, volleyClientImplProvider);

      this.versionManagerProvider = VersionManager_Factory.create(provideApplicationContextProvider2);

      this.userAgentManagerProvider = UserAgentManager_Factory.create(versionManagerProvider);

      this.oKApiClientProvider = OKApiClient_Factory.create(provideNetworkClientProvider, userAgentManagerProvider);

      this.mdmApiClientProvider = MdmApiClient_Factory.create(oKApiClientProvider, deviceIdentifierStorageProvider);

      this.uRLStorageImplProvider = URLStorageImpl_Factory.create(provideCommonPreferencesProvider, contextProvider);

      this.provideBaseUrlStorageProvider = OktaModule_ProvideBaseUrlStorageFactory.create(oktaModule, uRLStorageImplProvider);

      this.tokenClientProvider = TokenClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, cachedApiTokenStorageProvider);

      this.logoClientProvider = LogoClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider);

      this.provideTimedCachePreferencesProvider = OktaModule_ProvideTimedCachePreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      this.threadRunnerProvider = DoubleCheck.provider(ThreadRunner_Factory.create());

      // One timed cache per component. LogoManager and EnrollmentPermissionStorage both see each
      // other's entries, and the cache shares the scoped ThreadRunner.
      this.provideTimedCacheProvider = DoubleCheck.provider(OktaModule_ProvideTimedCacheFactory.create(oktaModule, provideApplicationContextProvider, Clock_Factory.create(), provideTimedCachePreferencesProvider, threadRunnerProvider));

      this.logoManagerProvider = LogoManager_Factory.create(Clock_Factory.create(), logoClientProvider, provideTimedCacheProvider, deviceInfoCollectorProvider, provideCommonPreferencesProvider, contextProvider);

      // Scoped, so every client built below shares one SessionStorage. UserClient, SitesClient,
      // AuthSiteCredClient, FeatureClient, AfwClient, DeviceRegistrationClient and SessionSyncTask
      // all see the same session.
      this.sessionStorageProvider = DoubleCheck.provider(SessionStorage_Factory.create());

      this.userClientProvider = UserClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider, cachedApiTokenStorageProvider);

      // Delegates are filled in once their own dependencies exist.
      this.provideSSLSocketFactoryProvider = new DelegateFactory();
      this.optionalOfSSLSocketFactoryProvider = PresentGuavaOptionalInstanceProvider.of(provideSSLSocketFactoryProvider);

      this.pubKeyManagerProvider = new DelegateFactory();
      this.provideTrustManagerProvider = OktaNetworkModule_ProvideTrustManagerFactory.create(oktaNetworkModule, pubKeyManagerProvider);
      this.optionalOfX509TrustManagerProvider = PresentGuavaOptionalInstanceProvider.of(provideTrustManagerProvider);

      this.provideOkHttpClientProvider = OktaNetworkModule_ProvideOkHttpClientFactory.create(oktaNetworkModule, deviceInfoCollectorProvider);
      this.optionalOfOkHttpClientProvider = PresentGuavaOptionalInstanceProvider.of(provideOkHttpClientProvider);

      // The HTTP client takes its SSL socket factory, trust manager and OkHttp client as Optional
      // bindings. These are the three wrappers built just above.
      this.provideHttpClientProvider = NetworkingModule_ProvideHttpClientFactory.create(networkingModule, optionalOfSSLSocketFactoryProvider, optionalOfX509TrustManagerProvider, optionalOfOkHttpClientProvider);

      this.featureClientProvider = FeatureClient_Factory.create(userAgentManagerProvider, provideHttpClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider);

      this.orgSettingsStorageProvider = OrgSettingsStorage_Factory.create(provideCommonPreferencesProvider, Clock_Factory.create(), deviceInfoCollectorProvider);

      this.orgSettingsManagerProvider = OrgSettingsManager_Factory.create(Clock_Factory.create(), featureClientProvider, orgSettingsStorageProvider);

      // Scoped along with the two bindings after it, so the AppLinkManager inside
      // MobileConfigStorage holds the same ClipboardWatcherStarter as any other consumer.
      this.clipboardWatcherStarterProvider = DoubleCheck.provider(ClipboardWatcherStarter_Factory.create(orgSettingsManagerProvider, provideApplicationContextProvider));

      this.appLinkManagerProvider = DoubleCheck.provider(AppLinkManager_Factory.create(Clock_Factory.create(), userClientProvider, clipboardWatcherStarterProvider));

      this.mobileConfigStorageProvider = DoubleCheck.provider(MobileConfigStorage_Factory.create(appLinkManagerProvider, provideCommonPreferencesProvider));

      this.pINRetriesStorageProvider = PINRetriesStorage_Factory.create(provideCommonPreferencesProvider);

      this.pinSettingsStorageProvider = PinSettingsStorage_Factory.create(provideCommonPreferencesProvider);

      this.openPreferenceStorageProvider = OpenPreferenceStorage_Factory.create(provideCommonPreferencesProvider);

      this.delAuthCredsCacheStorageProvider = DoubleCheck.provider(DelAuthCredsCacheStorage_Factory.create(secureUtilProvider));

      this.browserTabsStorageProvider = DoubleCheck.provider(BrowserTabsStorage_Factory.create());

      this.sitesClientProvider = SitesClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider);

      this.authSiteCredClientProvider = AuthSiteCredClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider);

      // Scoped, so site state held by SitesManager is shared. The two clients it wraps are
      // unscoped and are built once, when SitesManager is built.
      this.sitesManagerProvider = DoubleCheck.provider(SitesManager_Factory.create(Clock_Factory.create(), sitesClientProvider, authSiteCredClientProvider));

      this.provideMDMPreferencesProvider = OktaModule_ProvideMDMPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      this.provideIStoragePreferencesProvider = OktaModule_ProvideIStoragePreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      this.userInfoStorageProvider = UserInfoStorage_Factory.create(provideMDMPreferencesProvider, provideIStoragePreferencesProvider);

      // UserManager is scoped, but UserInfoStorage is not. Each UserInfoStorage reads the same MDM
      // and IStorage preference bindings, so state lives in preferences, not in the storage
      // object.
      this.userManagerProvider = DoubleCheck.provider(UserManager_Factory.create(userClientProvider, userInfoStorageProvider));

      this.enrollmentPermissionStorageProvider = EnrollmentPermissionStorage_Factory.create(provideTimedCacheProvider, Clock_Factory.create());

      this.provideCustomUrlStorageProvider = OktaModule_ProvideCustomUrlStorageFactory.create(oktaModule, uRLStorageImplProvider);

      this.enrollmentStorageProvider = EnrollmentStorage_Factory.create(provideCommonPreferencesProvider);

      this.afwClientProvider = AfwClient_Factory.create(mdmApiClientProvider, userAgentManagerProvider, sessionStorageProvider, enrollmentStorageProvider, provideBaseUrlStorageProvider, deviceInfoCollectorProvider, provideHttpClientProvider);

      // AfwClient is built once here inside the scoped AfwAccountManager. It is the only AfwClient
      // consumer in this graph.
      this.afwAccountManagerProvider = DoubleCheck.provider(AfwAccountManager_Factory.create(Clock_Factory.create(), afwClientProvider));

      this.afWUtilProvider = AfWUtil_Factory.create(contextProvider, provideContextPolicyManagerProvider);

      this.sAFEActivationStateProvider = DoubleCheck.provider(SAFEActivationState_Factory.create(provideIStoragePreferencesProvider));

      // The device policy manager binding depends on AfWUtil, which reads the raw context and the
      // context policy manager.
      this.provideDevicePolicyManagerProvider = OktaModule_ProvideDevicePolicyManagerFactory.create(oktaModule, contextProvider, afWUtilProvider);

      // EnrollmentStateCollector, SamsungApiHelper and DeviceAdminHelper form a cycle. The
      // collector needs SamsungApiHelper and DeviceAdminHelper. SamsungApiHelper needs
      // DeviceAdminHelper. DeviceAdminHelper needs the collector. This placeholder breaks the
      // cycle. Calling get() on it before setDelegate runs throws IllegalStateException, and
      // setting a delegate twice also throws.
      this.enrollmentStateCollectorProvider = new DelegateFactory();
      // This receives the placeholder rather than a built collector. Nothing may call get() on the
      // device admin helper until the delegate is set two statements below.
      this.provideDeviceAdminHelperProvider = OktaModule_ProvideDeviceAdminHelperFactory.create(oktaModule, provideIStoragePreferencesProvider, afWUtilProvider, contextProvider, provideContextPolicyManagerProvider, provideDevicePolicyManagerProvider, ServiceUtil_Factory.create(), enrollmentStateCollectorProvider);

      this.secureKeyStorageProvider = SecureKeyStorage_Factory.create(provideCommonPreferencesProvider);

      this.provideEnterpriseDeviceManagerProvider = OktaModule_ProvideEnterpriseDeviceManagerFactory.create(oktaModule, contextProvider);

      // SamsungApiHelper must be created before the delegate is set, because the real
      // EnrollmentStateCollector factory takes it as an argument.
      this.samsungApiHelperProvider = SamsungApiHelper_Factory.create(sAFEActivationStateProvider, provideDeviceAdminHelperProvider, secureKeyStorageProvider, provideEnterpriseDeviceManagerProvider, contextProvider, iOUtilProvider);

      // enrollmentStateCollectorProvider initialization
      DelegateFactory.setDelegate(enrollmentStateCollectorProvider, EnrollmentStateCollector_Factory.create(afWUtilProvider, samsungApiHelperProvider, provideDeviceAdminHelperProvider));

      this.provideCommonPreferencesProvider2 = SecurityModule_ProvideCommonPreferencesFactory.create(securityModule, contextProvider);

      this.commonUtilProvider = CommonUtil_Factory.create(contextProvider);

      this.keyUtilsProvider = KeyUtils_Factory.create(commonUtilProvider);

      this.passwordGeneratorProvider = PasswordGenerator_Factory.create(commonUtilProvider, keyUtilsProvider);

      // One key database per component. Opening it again through a second unscoped provider would
      // give separate handles.
      this.provideKeyDbProvider = DoubleCheck.provider(SecurityModule_ProvideKeyDbFactory.create(securityModule, contextProvider));

      this.provideKeyMetadataDaoProvider = SecurityModule_ProvideKeyMetadataDaoFactory.create(securityModule, provideKeyDbProvider);

      // Scoped, so LocalKeyManager and SystemKeyManager23 share one DbHandler over the same key
      // metadata DAO.
      this.dbHandlerProvider = DoubleCheck.provider(DbHandler_Factory.create(provideKeyMetadataDaoProvider));

      // This is fully qualified because this Clock is com.okta.lib.android.common.utilities.Clock,
      // not the imported oktamobile.framework Clock.
      this.localKeyManagerProvider = LocalKeyManager_Factory.create(provideCommonPreferencesProvider2, contextProvider, passwordGeneratorProvider, com.okta.lib.android.common.utilities.Clock_Factory.create(), commonUtilProvider, keyUtilsProvider, dbHandlerProvider);

      this.provideLocalKeyManagerProvider = SecurityModule_ProvideLocalKeyManagerFactory.create(securityModule, localKeyManagerProvider);

      this.provideCommonPreferencesProvider3 = DeviceTrustModule_ProvideCommonPreferencesFactory.create(deviceTrustModule, provideApplicationContextProvider);

      this.keyAliasStorageProvider = KeyAliasStorage_Factory.create(provideCommonPreferencesProvider3);

      this.deviceRegistrationClientProvider = DeviceRegistrationClient_Factory.create(userAgentManagerProvider, provideHttpClientProvider, sessionStorageProvider);

      this.registrationTaskProvider = RegistrationTask_Factory.create(deviceRegistrationClientProvider, provideLocalKeyManagerProvider, keyAliasStorageProvider, keyUtilsProvider);

      this.activationCheckTaskProvider = ActivationCheckTask_Factory.create(deviceRegistrationClientProvider);

      // SystemKeyManager23 uses the same common.utilities Clock and shared DbHandler as
      // LocalKeyManager, so both keep their key metadata in one store.
      this.systemKeyManager23Provider = SystemKeyManager23_Factory.create(keyUtilsProvider, com.okta.lib.android.common.utilities.Clock_Factory.create(), commonUtilProvider, dbHandlerProvider);

      this.provideSystemKeyManagerProvider = SecurityModule_ProvideSystemKeyManagerFactory.create(securityModule, systemKeyManager23Provider);

      this.jwtManagerProvider = JwtManager_Factory.create(provideLocalKeyManagerProvider, provideSystemKeyManagerProvider, com.okta.lib.android.common.utilities.Clock_Factory.create());

      // AppRegistrationManager and JwtHelper form a cycle. JwtHelper needs AppRegistrationManager.
      // AppRegistrationManager needs DeactivationTask and UpdateRegistrationTask, which both need
      // JwtHelper. The placeholder must not be read until its delegate is set below.
      this.appRegistrationManagerProvider = new DelegateFactory();
      // JwtHelper captures the placeholder, so any JwtHelper built before the delegate is set
      // fails on its first get().
      this.jwtHelperProvider = JwtHelper_Factory.create(jwtManagerProvider, appRegistrationManagerProvider);

      // This must be assigned before the delegate below. AppRegistrationManager_Factory.create
      // reads this field, and an earlier call would capture null.
      this.deactivationTaskProvider = DeactivationTask_Factory.create(deviceRegistrationClientProvider, keyAliasStorageProvider, provideLocalKeyManagerProvider, jwtHelperProvider);

      this.updateRegistrationTaskProvider = UpdateRegistrationTask_Factory.create(deviceRegistrationClientProvider, jwtHelperProvider);

      // appRegistrationManagerProvider initialization
      DelegateFactory.setDelegate(appRegistrationManagerProvider, AppRegistrationManager_Factory.create(provideLocalKeyManagerProvider, keyAliasStorageProvider, registrationTaskProvider, activationCheckTaskProvider, deactivationTaskProvider, updateRegistrationTaskProvider));

      this.gcmRegistrationStorageProvider = GcmRegistrationStorage_Factory.create(provideCommonPreferencesProvider);

      this.deviceTrustOAuthClientProvider = DeviceTrustOAuthClient_Factory.create(userAgentManagerProvider, provideHttpClientProvider);

      // DeviceTrustTask and the scoped DeviceTrustManager reach AppRegistrationManager through
      // JwtHelper. They therefore rely on the delegate set just above.
      this.deviceTrustTaskProvider = DeviceTrustTask_Factory.create(deviceTrustOAuthClientProvider, jwtHelperProvider);

      this.sessionSyncTaskProvider = SessionSyncTask_Factory.create(sessionStorageProvider, deviceTrustOAuthClientProvider);

      this.provideClipboardManagerProvider = DeviceTrustModule_ProvideClipboardManagerFactory.create(deviceTrustModule, provideApplicationContextProvider);

      // Scoped, so one DeviceTrustManager holds one clipboard manager along with its task
      // providers. The tasks themselves are unscoped and built on each get().
      this.deviceTrustManagerProvider = DoubleCheck.provider(DeviceTrustManager_Factory.create(deviceTrustTaskProvider, sessionSyncTaskProvider, provideClipboardManagerProvider));

      this.appRestrictionsManagerProvider = AppRestrictionsManager_Factory.create(contextProvider);

    }
  }
}
