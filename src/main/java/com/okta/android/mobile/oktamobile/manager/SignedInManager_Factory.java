/*
 * Builds SignedInManager objects from 37 injected Provider dependencies through Dagger's Factory
 * interface. The constructor, and the static create method that wraps it, only store the
 * providers, and nothing is resolved at that point. get() asks every provider for a value and
 * passes all of them, in a fixed positional order, to newInstance, which calls the SignedInManager
 * constructor. Code that already holds the dependency objects can call newInstance directly. When
 * a dependency is added, removed or reordered, the argument order in get(), newInstance and the
 * SignedInManager constructor must change together, as must the parameter lists of the constructor
 * and create.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;

import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.client.token.TokenClient;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.storage.CrossIntentStorage;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The final provider fields are its only state, so one factory can serve any number of get()
 * calls, and it keeps no reference to the managers it builds.
 */
public final class SignedInManager_Factory implements Factory<SignedInManager> {
  /**
   * Each field holds a Provider rather than a resolved object, so the dependency is looked up only
   * when get() runs. Whether repeated get() calls share one instance of a dependency is decided by
   * that provider, not by this factory.
   */
  private final Provider<EncryptedTokenStorage> encryptedTokenStorageProvider;

  private final Provider<TouchSettingStorage> touchSettingStorageProvider;

  /**
   * One of three dependencies imported from the shared networking library, together with
   * SessionStorage and BaseUrlStorage. The other storage types come from this app's own storage
   * package.
   */
  private final Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

  private final Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider;

  private final Provider<TokenClient> tokenClientProvider;

  /**
   * LogoManager, like AppLinkManager, SitesManager, UserManager and OrgSettingsManager below,
   * lives in this same manager package, which is why none of them is imported.
   */
  private final Provider<LogoManager> logoManagerProvider;

  private final Provider<AppLinkManager> appLinkManagerProvider;

  private final Provider<MobileConfigStorage> mobileConfigStorageProvider;

  private final Provider<PINRetriesStorage> pinRetriesStorageProvider;

  private final Provider<PinSettingsStorage> pinSettingsStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<OpenPreferenceStorage> openPreferenceStorageProvider;

  private final Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider;

  private final Provider<BrowserTabsStorage> browserTabsStorageProvider;

  /**
   * Supplies the SitesManager that the new SignedInManager receives. If this provider is backed by
   * SitesManager_Factory, each resolution also resolves a Clock, a SitesClient and an
   * AuthSiteCredClient.
   */
  private final Provider<SitesManager> sitesManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<EnrollmentPermissionStorage> enrollmentPermissionStorageProvider;

  private final Provider<TimedCache> timedCacheProvider;

  private final Provider<BaseUrlStorage> baseURLStorageProvider;

  private final Provider<CustomUrlStorage> customURLStorageProvider;

  private final Provider<AfwAccountManager> afwAccountManagerProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  private final Provider<UserInfoStorage> userInfoStorageProvider;

  private final Provider<OrgSettingsStorage> orgSettingsStorageProvider;

  /**
   * The Android Context is handed straight to SignedInManager. This factory does not choose
   * whether it is an application or an activity context.
   */
  private final Provider<Context> contextProvider;

  /**
   * AppRegistrationManager is the only dependency imported from the device-trust registration
   * package.
   */
  private final Provider<AppRegistrationManager> appRegistrationManagerProvider;

  private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  private final Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider;

  private final Provider<OrgSettingsManager> orgSettingsManagerProvider;

  private final Provider<ConcurrencyFactory> concurrencyFactoryProvider;

  private final Provider<CommonUtil> commonUtilProvider;

  private final Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider;

  private final Provider<CrossIntentStorage> crossIntentStorageProvider;

  /**
   * MobileJobManager and CommonUtil come from the common library, and they are resolved like every
   * other provider, once per get() call.
   */
  private final Provider<MobileJobManager> mobileJobManagerProvider;

  /**
   * Declared as CommonPreferences but named developerSettings. Its value is the 35th argument and
   * feeds SignedInManager's developerSettings parameter.
   */
  private final Provider<CommonPreferences> developerSettingsProvider;

  private final Provider<NotificationUtil> notificationUtilProvider;

  /**
   * Last field and last argument everywhere. A new dependency must be placed at the same position
   * in the constructor, create, newInstance, the get() call and SignedInManager's constructor.
   */
  private final Provider<ActivityLifecycleTracker> lifecycleProvider;

  /**
   * Stores the providers without calling any of them and without null checks. A null provider
   * therefore shows up only as a NullPointerException on the first get() call.
   */
  public SignedInManager_Factory(Provider<EncryptedTokenStorage> encryptedTokenStorageProvider,
      Provider<TouchSettingStorage> touchSettingStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider,
      Provider<TokenClient> tokenClientProvider, Provider<LogoManager> logoManagerProvider,
      Provider<AppLinkManager> appLinkManagerProvider,
      Provider<MobileConfigStorage> mobileConfigStorageProvider,
      Provider<PINRetriesStorage> pinRetriesStorageProvider,
      Provider<PinSettingsStorage> pinSettingsStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<OpenPreferenceStorage> openPreferenceStorageProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<BrowserTabsStorage> browserTabsStorageProvider,
      Provider<SitesManager> sitesManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<EnrollmentPermissionStorage> enrollmentPermissionStorageProvider,
      Provider<TimedCache> timedCacheProvider, Provider<BaseUrlStorage> baseURLStorageProvider,
      Provider<CustomUrlStorage> customURLStorageProvider,
      Provider<AfwAccountManager> afwAccountManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<UserInfoStorage> userInfoStorageProvider,
      Provider<OrgSettingsStorage> orgSettingsStorageProvider, Provider<Context> contextProvider,
      Provider<AppRegistrationManager> appRegistrationManagerProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<ConcurrencyFactory> concurrencyFactoryProvider,
      Provider<CommonUtil> commonUtilProvider,
      Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider,
      Provider<CrossIntentStorage> crossIntentStorageProvider,
      Provider<MobileJobManager> mobileJobManagerProvider,
      Provider<CommonPreferences> developerSettingsProvider,
      Provider<NotificationUtil> notificationUtilProvider,
      Provider<ActivityLifecycleTracker> lifecycleProvider) {
    // Each parameter is copied into the field of the same name. All fields are final, so these are
    // the only writes and a factory cannot be rewired after construction.
    this.encryptedTokenStorageProvider = encryptedTokenStorageProvider;
    this.touchSettingStorageProvider = touchSettingStorageProvider;
    this.cachedApiTokenStorageProvider = cachedApiTokenStorageProvider;
    this.deviceIdentifierStorageProvider = deviceIdentifierStorageProvider;
    this.tokenClientProvider = tokenClientProvider;
    this.logoManagerProvider = logoManagerProvider;
    this.appLinkManagerProvider = appLinkManagerProvider;
    this.mobileConfigStorageProvider = mobileConfigStorageProvider;
    this.pinRetriesStorageProvider = pinRetriesStorageProvider;
    this.pinSettingsStorageProvider = pinSettingsStorageProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.openPreferenceStorageProvider = openPreferenceStorageProvider;
    this.delAuthCredsCacheStorageProvider = delAuthCredsCacheStorageProvider;
    this.browserTabsStorageProvider = browserTabsStorageProvider;
    this.sitesManagerProvider = sitesManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.enrollmentPermissionStorageProvider = enrollmentPermissionStorageProvider;
    this.timedCacheProvider = timedCacheProvider;
    this.baseURLStorageProvider = baseURLStorageProvider;
    this.customURLStorageProvider = customURLStorageProvider;
    this.afwAccountManagerProvider = afwAccountManagerProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.userInfoStorageProvider = userInfoStorageProvider;
    this.orgSettingsStorageProvider = orgSettingsStorageProvider;
    this.contextProvider = contextProvider;
    this.appRegistrationManagerProvider = appRegistrationManagerProvider;
    this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
    this.gcmRegistrationStorageProvider = gcmRegistrationStorageProvider;
    this.orgSettingsManagerProvider = orgSettingsManagerProvider;
    this.concurrencyFactoryProvider = concurrencyFactoryProvider;
    this.commonUtilProvider = commonUtilProvider;
    this.deviceTrustInfoStorageProvider = deviceTrustInfoStorageProvider;
    this.crossIntentStorageProvider = crossIntentStorageProvider;
    this.mobileJobManagerProvider = mobileJobManagerProvider;
    this.developerSettingsProvider = developerSettingsProvider;
    this.notificationUtilProvider = notificationUtilProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  /**
   * Resolves all 37 dependencies eagerly on every call. Java evaluates the arguments left to
   * right, so the providers are asked in declaration order. If one throws, the later providers are
   * not called and no manager is built.
   */
  @Override
  public SignedInManager get() {
    // Always returns a newly constructed SignedInManager, because newInstance uses new. Any
    // sharing of the manager itself has to come from whatever holds this factory.
    return newInstance(encryptedTokenStorageProvider.get(), touchSettingStorageProvider.get(), cachedApiTokenStorageProvider.get(), deviceIdentifierStorageProvider.get(), tokenClientProvider.get(), logoManagerProvider.get(), appLinkManagerProvider.get(), mobileConfigStorageProvider.get(), pinRetriesStorageProvider.get(), pinSettingsStorageProvider.get(), sessionStorageProvider.get(), openPreferenceStorageProvider.get(), delAuthCredsCacheStorageProvider.get(), browserTabsStorageProvider.get(), sitesManagerProvider.get(), userManagerProvider.get(), enrollmentPermissionStorageProvider.get(), timedCacheProvider.get(), baseURLStorageProvider.get(), customURLStorageProvider.get(), afwAccountManagerProvider.get(), enrollmentStateCollectorProvider.get(), userInfoStorageProvider.get(), orgSettingsStorageProvider.get(), contextProvider.get(), appRegistrationManagerProvider.get(), deviceInfoCollectorProvider.get(), gcmRegistrationStorageProvider.get(), orgSettingsManagerProvider.get(), concurrencyFactoryProvider.get(), commonUtilProvider.get(), deviceTrustInfoStorageProvider.get(), crossIntentStorageProvider.get(), mobileJobManagerProvider.get(), developerSettingsProvider.get(), notificationUtilProvider.get(), lifecycleProvider.get());
  }

  /**
   * Static equivalent of the constructor that adds no checks or caching, so two calls with the
   * same providers give two independent factories.
   */
  public static SignedInManager_Factory create(
      Provider<EncryptedTokenStorage> encryptedTokenStorageProvider,
      Provider<TouchSettingStorage> touchSettingStorageProvider,
      Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider,
      Provider<DeviceIdentifierStorage> deviceIdentifierStorageProvider,
      Provider<TokenClient> tokenClientProvider, Provider<LogoManager> logoManagerProvider,
      Provider<AppLinkManager> appLinkManagerProvider,
      Provider<MobileConfigStorage> mobileConfigStorageProvider,
      Provider<PINRetriesStorage> pinRetriesStorageProvider,
      Provider<PinSettingsStorage> pinSettingsStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<OpenPreferenceStorage> openPreferenceStorageProvider,
      Provider<DelAuthCredsCacheStorage> delAuthCredsCacheStorageProvider,
      Provider<BrowserTabsStorage> browserTabsStorageProvider,
      Provider<SitesManager> sitesManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<EnrollmentPermissionStorage> enrollmentPermissionStorageProvider,
      Provider<TimedCache> timedCacheProvider, Provider<BaseUrlStorage> baseURLStorageProvider,
      Provider<CustomUrlStorage> customURLStorageProvider,
      Provider<AfwAccountManager> afwAccountManagerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<UserInfoStorage> userInfoStorageProvider,
      Provider<OrgSettingsStorage> orgSettingsStorageProvider, Provider<Context> contextProvider,
      Provider<AppRegistrationManager> appRegistrationManagerProvider,
      Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
      Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider,
      Provider<OrgSettingsManager> orgSettingsManagerProvider,
      Provider<ConcurrencyFactory> concurrencyFactoryProvider,
      Provider<CommonUtil> commonUtilProvider,
      Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider,
      Provider<CrossIntentStorage> crossIntentStorageProvider,
      Provider<MobileJobManager> mobileJobManagerProvider,
      Provider<CommonPreferences> developerSettingsProvider,
      Provider<NotificationUtil> notificationUtilProvider,
      Provider<ActivityLifecycleTracker> lifecycleProvider) {
    return new SignedInManager_Factory(encryptedTokenStorageProvider, touchSettingStorageProvider, cachedApiTokenStorageProvider, deviceIdentifierStorageProvider, tokenClientProvider, logoManagerProvider, appLinkManagerProvider, mobileConfigStorageProvider, pinRetriesStorageProvider, pinSettingsStorageProvider, sessionStorageProvider, openPreferenceStorageProvider, delAuthCredsCacheStorageProvider, browserTabsStorageProvider, sitesManagerProvider, userManagerProvider, enrollmentPermissionStorageProvider, timedCacheProvider, baseURLStorageProvider, customURLStorageProvider, afwAccountManagerProvider, enrollmentStateCollectorProvider, userInfoStorageProvider, orgSettingsStorageProvider, contextProvider, appRegistrationManagerProvider, deviceInfoCollectorProvider, gcmRegistrationStorageProvider, orgSettingsManagerProvider, concurrencyFactoryProvider, commonUtilProvider, deviceTrustInfoStorageProvider, crossIntentStorageProvider, mobileJobManagerProvider, developerSettingsProvider, notificationUtilProvider, lifecycleProvider);
  }

  /**
   * Builds a SignedInManager from objects that are already resolved, with no Provider indirection.
   * get() routes through here, so construction happens in one place.
   */
  public static SignedInManager newInstance(EncryptedTokenStorage encryptedTokenStorage,
      TouchSettingStorage touchSettingStorage, CachedApiTokenStorage cachedApiTokenStorage,
      DeviceIdentifierStorage deviceIdentifierStorage, TokenClient tokenClient,
      LogoManager logoManager, AppLinkManager appLinkManager,
      MobileConfigStorage mobileConfigStorage, PINRetriesStorage pinRetriesStorage,
      PinSettingsStorage pinSettingsStorage, SessionStorage sessionStorage,
      OpenPreferenceStorage openPreferenceStorage,
      DelAuthCredsCacheStorage delAuthCredsCacheStorage, BrowserTabsStorage browserTabsStorage,
      SitesManager sitesManager, UserManager userManager,
      EnrollmentPermissionStorage enrollmentPermissionStorage, TimedCache timedCache,
      BaseUrlStorage baseURLStorage, CustomUrlStorage customURLStorage,
      AfwAccountManager afwAccountManager, EnrollmentStateCollector enrollmentStateCollector,
      UserInfoStorage userInfoStorage, OrgSettingsStorage orgSettingsStorage, Context context,
      AppRegistrationManager appRegistrationManager, DeviceInfoCollector deviceInfoCollector,
      GcmRegistrationStorage gcmRegistrationStorage, OrgSettingsManager orgSettingsManager,
      ConcurrencyFactory concurrencyFactory, CommonUtil commonUtil,
      DeviceTrustInfoStorage deviceTrustInfoStorage, CrossIntentStorage crossIntentStorage,
      MobileJobManager mobileJobManager, CommonPreferences developerSettings,
      NotificationUtil notificationUtil, ActivityLifecycleTracker lifecycle) {
    // This argument order is the contract with SignedInManager's constructor and matches this
    // method's parameter order one for one.
    return new SignedInManager(encryptedTokenStorage, touchSettingStorage, cachedApiTokenStorage, deviceIdentifierStorage, tokenClient, logoManager, appLinkManager, mobileConfigStorage, pinRetriesStorage, pinSettingsStorage, sessionStorage, openPreferenceStorage, delAuthCredsCacheStorage, browserTabsStorage, sitesManager, userManager, enrollmentPermissionStorage, timedCache, baseURLStorage, customURLStorage, afwAccountManager, enrollmentStateCollector, userInfoStorage, orgSettingsStorage, context, appRegistrationManager, deviceInfoCollector, gcmRegistrationStorage, orgSettingsManager, concurrencyFactory, commonUtil, deviceTrustInfoStorage, crossIntentStorage, mobileJobManager, developerSettings, notificationUtil, lifecycle);
  }
}
