package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.command.handler.WifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.WifiCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.WipeCommand;
import com.okta.android.mobile.oktamobile.command.handler.WipeCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.OktaActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.security.keystorage.KeyMetadataStorage;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.ui.enrollment.WifiPasswordSyncActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.WifiPasswordSyncActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.BaseVerifyUserActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.PinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.SignInActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.SplashActivity;
import com.okta.android.mobile.oktamobile.ui.login.SplashActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.TouchActivity;
import com.okta.android.mobile.oktamobile.ui.login.TouchActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.UnauthorizedActivity;
import com.okta.android.mobile.oktamobile.ui.login.UnauthorizedActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.utilities.StringUtils;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.android.mobile.oktamobile.utilities.WebviewUtil;
import com.okta.android.mobile.oktamobile.webview.WebClient;
import com.okta.android.mobile.oktamobile.webview.WebClient_MembersInjector;
import com.okta.android.security.keys.KeyUtils;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;

import javax.inject.Provider;

public final class DaggerOktaComponent {
  /**
   * This fills the injected fields of activities, commands, the web client and the device admin
   * receiver. Providers cover the dependencies kept in fields, and the private methods build the
   * rest on demand.
   */
  private static final class OktaComponentImpl implements OktaComponent {
    private final OktaModule oktaModule;

    /**
     * Provider is used as a raw type here, so every get() returns Object and each use has to cast.
     * A binding of the wrong type therefore fails with a ClassCastException when an instance is
     * injected, not at compile time. These fields are not final, so each must be assigned before
     * any inject method runs, or get() throws a NullPointerException.
     */
    private Provider activityLifecycleTrackerProvider;

    private Provider afwAccountManagerProvider;

    private Provider appUpgradeSettingsManagerProvider;

    private Provider authManagerProvider;

    private Provider cachedApiTokenStorageProvider;

    private Provider delAuthCredsCacheManagerProvider;

    private Provider enrollmentStateStorageProvider;

    private Provider pINManagerProvider;

    private Provider pinLockoutUtilityProvider;

    private Provider sessionStorageProvider;

    private Provider sitesManagerProvider;

    private Provider threadRunnerProvider;

    private Provider userAuthUtilProvider;

    private Provider userManagerProvider;

    private Provider webviewUtilProvider;

    /**
     * Only the three fields below are set. The instance passed in is returned unchanged apart from
     * them.
     */
    private WifiCommand injectWifiCommand(WifiCommand instance) {
      WifiCommand_MembersInjector.injectOmmWifiManager(instance, oMMWifiManager());
      WifiCommand_MembersInjector.injectWifiConfigStorage(instance, wifiConfigStorage());
      WifiCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }

    /**
     * This sets the device admin helper and the command client, then returns the same instance.
     */
    private WipeCommand injectWipeCommand(WipeCommand instance) {
      WipeCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      WipeCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }

    /**
     * Only the wifi manager is injected. The activity gets none of the OktaActivity fields here.
     */
    private WifiPasswordSyncActivity injectWifiPasswordSyncActivity(
        WifiPasswordSyncActivity instance) {
      WifiPasswordSyncActivity_MembersInjector.injectOmmWifiManager(instance, oMMWifiManager());
      return instance;
    }

    /**
     * Fields are filled group by group, from the OktaActivity fields down through PinActivity and
     * BaseVerifyUserActivity to VerifyPinActivity's own. The instance passed in is returned, so
     * the call can be used inline.
     */
    private VerifyPinActivity injectVerifyPinActivity(VerifyPinActivity instance) {
      // The cast only narrows the Object from the raw Provider. What get() returns, whether one
      // shared instance or a new one, is decided by whatever was assigned to the field.
      OktaActivity_MembersInjector.injectPinLockoutUtility(instance, (PinLockoutUtility) pinLockoutUtilityProvider.get());
      OktaActivity_MembersInjector.injectUiJobHandler(instance, uiJobHandler());
      OktaActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaActivity_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaActivity_MembersInjector.injectActivityLifecycleTracker(instance, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
      // A new ServiceUtil is built for every injected object, so no two activities share one.
      OktaActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaActivity_MembersInjector.injectCheckinExecutorWrapper(instance, checkinExecutorWrapper());
      OktaActivity_MembersInjector.injectEnrollmentStateStorage(instance, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
      OktaActivity_MembersInjector.injectCommandStorage(instance, commandStorage());
      OktaActivity_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      OktaActivity_MembersInjector.injectSessionManager(instance, sessionManager());
      OktaActivity_MembersInjector.injectMetricTracker(instance, metricTracker());
      OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(instance, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
      // Each activity gets its own new Clock.
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      PinActivity_MembersInjector.injectPinManager(instance, (PINManager) pINManagerProvider.get());
      PinActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      BaseVerifyUserActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      BaseVerifyUserActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      BaseVerifyUserActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      BaseVerifyUserActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      // This is a second, separate field of the same type. OktaActivity's field was filled
      // earlier, and this one gets its own call to signedInManager().
      VerifyPinActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      VerifyPinActivity_MembersInjector.injectAuthManager(instance, (AuthManager) authManagerProvider.get());
      VerifyPinActivity_MembersInjector.injectPlayServices(instance, new PlayServices());
      VerifyPinActivity_MembersInjector.injectDelAuthCredsCacheManager(instance, (DelAuthCredsCacheManager) delAuthCredsCacheManagerProvider.get());
      VerifyPinActivity_MembersInjector.injectProfileInflationStorage(instance, profileInflationStorage());
      return instance;
    }

    /**
     * The session storage and webview util come from their providers, the URL and device
     * identifier storages from their own methods, and ServiceUtil is built new.
     */
    private WebClient injectWebClient(WebClient instance) {
      WebClient_MembersInjector.injectSitesManager(instance, (SitesManager) sitesManagerProvider.get());
      WebClient_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      WebClient_MembersInjector.injectBaseUrlStorage(instance, baseUrlStorage());
      WebClient_MembersInjector.injectCustomUrlStorage(instance, customUrlStorage());
      WebClient_MembersInjector.injectDeviceIdentifierStorage(instance, deviceIdentifierStorage());
      WebClient_MembersInjector.injectSessionStorage(instance, (SessionStorage) sessionStorageProvider.get());
      WebClient_MembersInjector.injectWebviewUtil(instance, (WebviewUtil) webviewUtilProvider.get());
      return instance;
    }

    /**
     * Every receiver field is set on each call, 24 in total. Storages the activities also use,
     * such as session, enrollment state and PIN settings, come from the same sources here.
     */
    private SpydrsafeDeviceAdminReceiver injectSpydrsafeDeviceAdminReceiver(
        SpydrsafeDeviceAdminReceiver instance) {
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectAfwManager(instance, afwManager());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectMimEnrollmentInfo(instance, mIMEnrollmentInfo());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectEnrollmentManager(instance, enrollmentManager());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectSecureUtil(instance, secureUtil());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectIoUtil(instance, iOUtil());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectBaseURLStorage(instance, baseUrlStorage());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectSessionStorage(instance, (SessionStorage) sessionStorageProvider.get());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectAfWUtil(instance, afWUtil());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectEnrollmentStateStorage(instance, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectAfwAccountManager(instance, (AfwAccountManager) afwAccountManagerProvider.get());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectAfwDeviceStatusUpdateManager(instance, afwDeviceStatusUpdateManager());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectEnrollmentState(instance, enrollmentStateCollector());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectPersistentPrefs(instance, namedCommonPreferences());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectPasscodePolicyUtil(instance, passcodePolicyUtil());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectCertificateAliasStorage(instance, certificateAliasStorage());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectDeviceIdentifierStorage(instance, deviceIdentifierStorage());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectOrgSettingsStorage(instance, orgSettingsStorage());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectProfileInflationStorage(instance, profileInflationStorage());
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      // The deviceInfo field takes the same deviceInfoCollector() source that the activities use.
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectDeviceInfo(instance, deviceInfoCollector());
      return instance;
    }

    /**
     * This uses the same sixteen OktaActivity steps as the other activities, then the
     * TouchActivity fields. Keep the OktaActivity block the same across all four activity methods
     * when adding a field.
     */
    private TouchActivity injectTouchActivity(TouchActivity instance) {
      OktaActivity_MembersInjector.injectPinLockoutUtility(instance, (PinLockoutUtility) pinLockoutUtilityProvider.get());
      OktaActivity_MembersInjector.injectUiJobHandler(instance, uiJobHandler());
      OktaActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaActivity_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaActivity_MembersInjector.injectActivityLifecycleTracker(instance, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
      OktaActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaActivity_MembersInjector.injectCheckinExecutorWrapper(instance, checkinExecutorWrapper());
      OktaActivity_MembersInjector.injectEnrollmentStateStorage(instance, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
      OktaActivity_MembersInjector.injectCommandStorage(instance, commandStorage());
      OktaActivity_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      OktaActivity_MembersInjector.injectSessionManager(instance, sessionManager());
      OktaActivity_MembersInjector.injectMetricTracker(instance, metricTracker());
      OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(instance, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      TouchActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      TouchActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      TouchActivity_MembersInjector.injectSessionStorage(instance, (SessionStorage) sessionStorageProvider.get());
      TouchActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      TouchActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      TouchActivity_MembersInjector.injectCachedApiTokenStorage(instance, (CachedApiTokenStorage) cachedApiTokenStorageProvider.get());
      TouchActivity_MembersInjector.injectPinManager(instance, (PINManager) pINManagerProvider.get());
      TouchActivity_MembersInjector.injectThreadRunner(instance, (ThreadRunner) threadRunnerProvider.get());
      return instance;
    }

    /**
     * Three groups run in order: the OktaActivity fields, then the SignInActivity fields, then the
     * UnauthorizedActivity fields.
     */
    private UnauthorizedActivity injectUnauthorizedActivity(UnauthorizedActivity instance) {
      OktaActivity_MembersInjector.injectPinLockoutUtility(instance, (PinLockoutUtility) pinLockoutUtilityProvider.get());
      OktaActivity_MembersInjector.injectUiJobHandler(instance, uiJobHandler());
      OktaActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaActivity_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaActivity_MembersInjector.injectActivityLifecycleTracker(instance, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
      OktaActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaActivity_MembersInjector.injectCheckinExecutorWrapper(instance, checkinExecutorWrapper());
      OktaActivity_MembersInjector.injectEnrollmentStateStorage(instance, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
      OktaActivity_MembersInjector.injectCommandStorage(instance, commandStorage());
      OktaActivity_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      OktaActivity_MembersInjector.injectSessionManager(instance, sessionManager());
      OktaActivity_MembersInjector.injectMetricTracker(instance, metricTracker());
      OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(instance, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      SignInActivity_MembersInjector.injectAuthManager(instance, (AuthManager) authManagerProvider.get());
      SignInActivity_MembersInjector.injectPlayServices(instance, new PlayServices());
      SignInActivity_MembersInjector.injectVersionManager(instance, versionManager());
      SignInActivity_MembersInjector.injectUserAuthUtil(instance, (UserAuthUtil) userAuthUtilProvider.get());
      SignInActivity_MembersInjector.injectPinSettingsManager(instance, pinSettingsManager());
      SignInActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      UnauthorizedActivity_MembersInjector.injectUserManager(instance, (UserManager) userManagerProvider.get());
      UnauthorizedActivity_MembersInjector.injectEnrollmentManager(instance, enrollmentManager());
      UnauthorizedActivity_MembersInjector.injectStringUtils(instance, new StringUtils());
      UnauthorizedActivity_MembersInjector.injectBaseURLStorage(instance, baseUrlStorage());
      UnauthorizedActivity_MembersInjector.injectCustomURLStorage(instance, customUrlStorage());
      // userAuthUtilProvider.get() is called once for the SignInActivity field and again for this
      // UnauthorizedActivity field.
      UnauthorizedActivity_MembersInjector.injectUserAuthUtil(instance, (UserAuthUtil) userAuthUtilProvider.get());
      UnauthorizedActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }

    /**
     * The OktaActivity fields come first, then SplashActivity's own, which include the key store
     * and tamper detection helpers.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      OktaActivity_MembersInjector.injectPinLockoutUtility(instance, (PinLockoutUtility) pinLockoutUtilityProvider.get());
      OktaActivity_MembersInjector.injectUiJobHandler(instance, uiJobHandler());
      OktaActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaActivity_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaActivity_MembersInjector.injectActivityLifecycleTracker(instance, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
      OktaActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaActivity_MembersInjector.injectCheckinExecutorWrapper(instance, checkinExecutorWrapper());
      OktaActivity_MembersInjector.injectEnrollmentStateStorage(instance, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
      OktaActivity_MembersInjector.injectCommandStorage(instance, commandStorage());
      OktaActivity_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      OktaActivity_MembersInjector.injectSessionManager(instance, sessionManager());
      OktaActivity_MembersInjector.injectMetricTracker(instance, metricTracker());
      OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(instance, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      SplashActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      SplashActivity_MembersInjector.injectKeyStoreManager(instance, keyStoreManager());
      SplashActivity_MembersInjector.injectTamperDetectionManager(instance, tamperDetectionManager());
      // metricTracker() is called again here for SplashActivity's own tracker field, apart from
      // the one already passed to the OktaActivity field.
      SplashActivity_MembersInjector.injectTracker(instance, metricTracker());
      SplashActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      return instance;
    }

    /**
     * A new KeyAliasStorage is built on each call, over the namedCommonPreferences7() preferences.
     */
    private KeyAliasStorage keyAliasStorage() {
      return new KeyAliasStorage(namedCommonPreferences7());
    }

    /**
     * The choice of KeyMetadataStorage is left to the OktaModule factory method. It is given this
     * component's module and the preferences-based storage.
     */
    private KeyMetadataStorage keyMetadataStorage() {
      return OktaModule_ProvideKeyMetadataStorageFactory.provideKeyMetadataStorage(oktaModule, preferencesKeyMetadataStorage());
    }

    /**
     * A new KeyStoreManager is built on every call, with its own Clock and a key metadata storage
     * freshly obtained from keyMetadataStorage(). Callers that need one shared manager must keep
     * the result themselves.
     */
    private KeyStoreManager keyStoreManager() {
      return new KeyStoreManager(keyMetadataStorage(), new Clock(), iOUtil());
    }

    /**
     * A new KeyUtils is built on each call, around commonUtil().
     */
    private KeyUtils keyUtils() {
      return new KeyUtils(commonUtil());
    }
  }
}
