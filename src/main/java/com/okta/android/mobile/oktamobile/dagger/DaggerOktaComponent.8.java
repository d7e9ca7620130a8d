package com.okta.android.mobile.oktamobile.dagger;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OktaApp_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.RemoveWifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.RemoveWifiCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.ResetPasscodeCommand;
import com.okta.android.mobile.oktamobile.command.handler.ResetPasscodeCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.SCEPCommand;
import com.okta.android.mobile.oktamobile.command.handler.SCEPCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.OktaActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationBroadcastReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationBroadcastReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationState;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper_MembersInjector;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.ui.activities.SecureMyDeviceActivity;
import com.okta.android.mobile.oktamobile.ui.activities.SecureMyDeviceActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasswordSyncFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasswordSyncFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.PasswordSyncDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.PasswordSyncDialogFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsDrawerFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsDrawerFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.BaseVerifyUserActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.PinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.PinForFingerprintActivity;
import com.okta.android.mobile.oktamobile.ui.login.PinForFingerprintActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.AppUpgradeUtil;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;
import com.okta.android.mobile.oktamobile.utilities.PermissionUtil;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.android.mobile.oktamobile.utilities.PinVerificationUtil;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.android.mobile.oktamobile.webview.ScriptExecutor;
import com.okta.android.mobile.oktamobile.webview.ScriptExecutor_MembersInjector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

// Member-injection helpers of OktaComponentImpl, which push dependencies into activities,
// fragments, commands, receivers and the application object.
public final class DaggerOktaComponent {
  /**
   * Holds the providers and the module used to fill injected fields. Each provider field is read
   * with get() at injection time, so whether two injected objects share one instance depends on
   * how that binding is scoped, not on this class.
   */
  private static final class OktaComponentImpl implements OktaComponent {
    private Provider activityLifecycleTrackerProvider;
    private Provider appUpgradeSettingsManagerProvider;
    private Provider appUpgradeUtilProvider;
    private Provider authManagerProvider;
    private Provider cachedApiTokenStorageProvider;
    private Provider clipboardWatcherStarterProvider;
    private Provider enrollmentStateStorageProvider;
    private Provider mIMPermissionCheckerManagerProvider;
    private Provider pINManagerProvider;
    private Provider permissionUtilProvider;
    private Provider pinLockoutUtilityProvider;
    private Provider provideMobileJobManagerProvider;
    private Provider provideSSLSocketFactoryProvider;
    private Provider sAFEActivationStateProvider;
    private Provider threadRunnerProvider;
    private Provider userAuthUtilProvider;
    private Provider userManagerProvider;
    /**
     * Kept for bindings taken straight from the module, such as Firebase messaging in
     * injectOktaApp. It is final, so every injection reads the same module.
     */
    private final OktaModule oktaModule;

    /**
     * Fills the fields of a SecureMyDeviceActivity that already exists and returns that same
     * object, so a caller can inject and use it in one expression. Android creates activities and
     * fragments itself, which is why their dependencies are set on fields after construction
     * rather than passed in. The same pattern holds for every inject method below.
     */
    private SecureMyDeviceActivity injectSecureMyDeviceActivity(
        SecureMyDeviceActivity instance) {
      SecureMyDeviceActivity_MembersInjector.injectTracker(instance, metricTracker());
      SecureMyDeviceActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      SecureMyDeviceActivity_MembersInjector.injectEnrollmentPermissionStorage(instance, enrollmentPermissionStorage());
      // Provider fields are raw, so get() returns Object and needs this cast. A binding of the
      // wrong type fails here with ClassCastException when the activity is injected, not when the
      // component is built.
      SecureMyDeviceActivity_MembersInjector.injectPermissionUtil(instance, (PermissionUtil) permissionUtilProvider.get());
      return instance;
    }

    /**
     * Sets the auth manager, both URL storages and the user auth helper that a
     * PasswordSyncFragment reads.
     */
    private PasswordSyncFragment injectPasswordSyncFragment(PasswordSyncFragment instance) {
      PasswordSyncFragment_MembersInjector.injectAuthManager(instance, (AuthManager) authManagerProvider.get());
      PasswordSyncFragment_MembersInjector.injectBaseURLStorage(instance, baseUrlStorage());
      PasswordSyncFragment_MembersInjector.injectCustomURLStorage(instance, customUrlStorage());
      PasswordSyncFragment_MembersInjector.injectUserAuthUtil(instance, (UserAuthUtil) userAuthUtilProvider.get());
      return instance;
    }

    /**
     * Same URL storages as PasswordSyncFragment, plus a user manager and a keyboard manager.
     */
    private PasswordSyncDialogFragment injectPasswordSyncDialogFragment(
        PasswordSyncDialogFragment instance) {
      PasswordSyncDialogFragment_MembersInjector.injectAuthManager(instance, (AuthManager) authManagerProvider.get());
      PasswordSyncDialogFragment_MembersInjector.injectBaseURLStorage(instance, baseUrlStorage());
      PasswordSyncDialogFragment_MembersInjector.injectCustomURLStorage(instance, customUrlStorage());
      PasswordSyncDialogFragment_MembersInjector.injectUserManager(instance, (UserManager) userManagerProvider.get());
      PasswordSyncDialogFragment_MembersInjector.injectKeyboardManager(instance, keyboardManager());
      return instance;
    }

    private PasscodeCompliantFragment injectPasscodeCompliantFragment(
        PasscodeCompliantFragment instance) {
      PasscodeCompliantFragment_MembersInjector.injectAfWUtil(instance, afWUtil());
      return instance;
    }

    private SettingsDrawerFragment injectSettingsDrawerFragment(SettingsDrawerFragment instance) {
      SettingsDrawerFragment_MembersInjector.injectMimEnrollmentInfo(instance, mIMEnrollmentInfo());
      SettingsDrawerFragment_MembersInjector.injectVersionManager(instance, versionManager());
      SettingsDrawerFragment_MembersInjector.injectUserManager(instance, (UserManager) userManagerProvider.get());
      SettingsDrawerFragment_MembersInjector.injectEnrollmentState(instance, enrollmentStateCollector());
      return instance;
    }

    /**
     * Every field here is set before this returns. A new dependency on SettingsFragment needs a
     * line here, or its field stays at its default value.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      SettingsFragment_MembersInjector.injectMimEnrollmentInfo(instance, mIMEnrollmentInfo());
      SettingsFragment_MembersInjector.injectMimPermissionCheckerManager(instance, (MIMPermissionCheckerManager) mIMPermissionCheckerManagerProvider.get());
      SettingsFragment_MembersInjector.injectEnrollmentManager(instance, enrollmentManager());
      SettingsFragment_MembersInjector.injectEnrollmentState(instance, enrollmentStateCollector());
      SettingsFragment_MembersInjector.injectEnrollmentStateStorage(instance, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
      SettingsFragment_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      SettingsFragment_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      SettingsFragment_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      SettingsFragment_MembersInjector.injectCachedApiTokenStorage(instance, (CachedApiTokenStorage) cachedApiTokenStorageProvider.get());
      SettingsFragment_MembersInjector.injectThreadRunner(instance, (ThreadRunner) threadRunnerProvider.get());
      SettingsFragment_MembersInjector.injectMetricTracker(instance, metricTracker());
      SettingsFragment_MembersInjector.injectOmmUtil(instance, oMMUtil());
      SettingsFragment_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      SettingsFragment_MembersInjector.injectAnalyticsUtil(instance, analyticsUtil());
      // A new PlayServices is built on each call, so this fragment and the application object
      // never share one.
      SettingsFragment_MembersInjector.injectPlayServices(instance, new PlayServices());
      return instance;
    }

    private ScriptExecutor injectScriptExecutor(ScriptExecutor instance) {
      ScriptExecutor_MembersInjector.injectIoUtil(instance, iOUtil());
      return instance;
    }

    /**
     * Sets up the application object. Its receivers, job manager, socket factory and messaging
     * handle are all in place once this returns.
     */
    private OktaApp injectOktaApp(OktaApp instance) {
      OktaApp_MembersInjector.injectGcmRegistrationManager(instance, gcmRegistrationManager());
      OktaApp_MembersInjector.injectGcmRegistrationStorage(instance, gcmRegistrationStorage());
      OktaApp_MembersInjector.injectProfileInflationStorage(instance, profileInflationStorage());
      OktaApp_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaApp_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaApp_MembersInjector.injectLifecycle(instance, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
      OktaApp_MembersInjector.injectAppUtil(instance, (AppUpgradeUtil) appUpgradeUtilProvider.get());
      // Built fresh here as well, separately from the one each SettingsFragment gets.
      OktaApp_MembersInjector.injectPlayServices(instance, new PlayServices());
      OktaApp_MembersInjector.injectMobileJobManager(instance, (MobileJobManager) provideMobileJobManagerProvider.get());
      OktaApp_MembersInjector.injectMobileJobCreator(instance, mobileJobCreator());
      OktaApp_MembersInjector.injectEnrollmentStateCollector(instance, enrollmentStateCollector());
      // Each call creates its own ServiceUtil; the activities below get separate instances too.
      OktaApp_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaApp_MembersInjector.injectAfWUtil(instance, afWUtil());
      OktaApp_MembersInjector.injectSpydrsafeDeviceAdminReceiver(instance, spydrsafeDeviceAdminReceiver());
      OktaApp_MembersInjector.injectAfwPackageAddedReceiver(instance, afwPackageAddedReceiver());
      OktaApp_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) provideSSLSocketFactoryProvider.get());
      OktaApp_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      OktaApp_MembersInjector.injectClipboardWatcherStarter(instance, (ClipboardWatcherStarter) clipboardWatcherStarterProvider.get());
      // Read from the module on every injectOktaApp call, not through a stored provider.
      OktaApp_MembersInjector.injectFirebaseMessaging(instance, OktaModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging(oktaModule));
      return instance;
    }

    private PasscodeCompliantActivity injectPasscodeCompliantActivity(
        PasscodeCompliantActivity instance) {
      PasscodeCompliantActivity_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      PasscodeCompliantActivity_MembersInjector.injectAfwManager(instance, afwManager());
      PasscodeCompliantActivity_MembersInjector.injectEnrollmentState(instance, enrollmentStateCollector());
      PasscodeCompliantActivity_MembersInjector.injectPasscodePolicyManager(instance, passcodePolicyManager());
      PasscodeCompliantActivity_MembersInjector.injectPasscodePolicyUtil(instance, passcodePolicyUtil());
      return instance;
    }

    /**
     * Fields are set in class-hierarchy order: OktaActivity members first, then PinActivity, then
     * NewPinActivity's own. The base-class block is repeated word for word in
     * injectPinForFingerprintActivity. A dependency added to OktaActivity has to be added to both
     * blocks, or one of the activities is left with an unset field.
     */
    private NewPinActivity injectNewPinActivity(NewPinActivity instance) {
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
      // A new Clock goes to each activity instance, so clocks are never shared across screens.
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      // The preferences come from namedCommonPreferences3(); PinForFingerprintActivity uses the
      // same method, so both activities read the same named preferences.
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      // PinActivity-level fields start here, after every OktaActivity field is set.
      PinActivity_MembersInjector.injectPinManager(instance, (PINManager) pINManagerProvider.get());
      PinActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      // NewPinActivity's own fields come last.
      NewPinActivity_MembersInjector.injectPinConfigurationManager(instance, pinConfigurationManager());
      NewPinActivity_MembersInjector.injectPinRetriesStorage(instance, pINRetriesStorage());
      NewPinActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      NewPinActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      NewPinActivity_MembersInjector.injectCachedApiTokenStorage(instance, (CachedApiTokenStorage) cachedApiTokenStorageProvider.get());
      NewPinActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      NewPinActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      // Each NewPinActivity gets its own PinVerificationUtil instance.
      NewPinActivity_MembersInjector.injectPinVerificationUtil(instance, new PinVerificationUtil());
      return instance;
    }

    /**
     * The hierarchy order is OktaActivity, PinActivity, BaseVerifyUserActivity, then
     * PinForFingerprintActivity. Unlike NewPinActivity, the fingerprint, touch-setting,
     * PIN-settings and encrypted-token fields are set through the BaseVerifyUserActivity injector.
     */
    private PinForFingerprintActivity injectPinForFingerprintActivity(
        PinForFingerprintActivity instance) {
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
      PinActivity_MembersInjector.injectPinManager(instance, (PINManager) pINManagerProvider.get());
      PinActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      // BaseVerifyUserActivity-level fields begin here.
      BaseVerifyUserActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      BaseVerifyUserActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      BaseVerifyUserActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      BaseVerifyUserActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      // The only field owned by PinForFingerprintActivity itself is set last.
      PinForFingerprintActivity_MembersInjector.injectPinConfigurationManager(instance, pinConfigurationManager());
      return instance;
    }

    private NotificationMessageHelper injectNotificationMessageHelper(
        NotificationMessageHelper instance) {
      NotificationMessageHelper_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }

    private SAFEActivationBroadcastReceiver injectSAFEActivationBroadcastReceiver(
        SAFEActivationBroadcastReceiver instance) {
      // The activation state comes from a provider, so scoping decides whether receivers see one
      // shared state.
      SAFEActivationBroadcastReceiver_MembersInjector.injectSafeActivationState(instance, (SAFEActivationState) sAFEActivationStateProvider.get());
      return instance;
    }

    /**
     * Command handlers are filled the same way as activities. A SCEPCommand only has its client,
     * org settings, SCEP manager and alias storage once this has run.
     */
    private SCEPCommand injectSCEPCommand(SCEPCommand instance) {
      SCEPCommand_MembersInjector.injectCommandClient(instance, commandClient());
      SCEPCommand_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      SCEPCommand_MembersInjector.injectScepManager(instance, sCEPManager());
      SCEPCommand_MembersInjector.injectCertificateAliasStorage(instance, certificateAliasStorage());
      return instance;
    }

    /**
     * A RemoveWifiCommand has its wifi manager and command client only after this call.
     */
    private RemoveWifiCommand injectRemoveWifiCommand(RemoveWifiCommand instance) {
      RemoveWifiCommand_MembersInjector.injectOmmWifiManager(instance, oMMWifiManager());
      RemoveWifiCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }

    /**
     * A ResetPasscodeCommand uses the same deviceAdminHelper() factory as
     * PasscodeCompliantActivity, plus a command client.
     */
    private ResetPasscodeCommand injectResetPasscodeCommand(ResetPasscodeCommand instance) {
      ResetPasscodeCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      ResetPasscodeCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }
  }
}
