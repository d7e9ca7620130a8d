package com.okta.android.mobile.oktamobile.dagger;
import com.okta.android.mobile.oktamobile.command.handler.ExchangeCommand;
import com.okta.android.mobile.oktamobile.command.handler.ExchangeCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.ForceLockCommand;
import com.okta.android.mobile.oktamobile.command.handler.ForceLockCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.GetAppInventoryCommand;
import com.okta.android.mobile.oktamobile.command.handler.GetAppInventoryCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.GetPolicyCommand;
import com.okta.android.mobile.oktamobile.command.handler.GetPolicyCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.model.MobileManagedOpenIn;
import com.okta.android.mobile.oktamobile.command.model.passcode.PasswordPolicies;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.OktaActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator_MembersInjector;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService_MembersInjector;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.security.PubKeyManager;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.ui.activities.EnrollmentHelpMainActivity;
import com.okta.android.mobile.oktamobile.ui.activities.EnrollmentHelpMainActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.activities.ForceUpgradeActivity;
import com.okta.android.mobile.oktamobile.ui.activities.ForceUpgradeActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.activities.GlobalCertActivity;
import com.okta.android.mobile.oktamobile.ui.activities.GlobalCertActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentNotificationFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentNotificationFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.MFAActivity;
import com.okta.android.mobile.oktamobile.ui.login.MFAActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.SignInActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.widget.LogoView;
import com.okta.android.mobile.oktamobile.ui.widget.LogoView_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.widget.MFAWebView;
import com.okta.android.mobile.oktamobile.ui.widget.MFAWebView_MembersInjector;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;
import com.okta.android.mobile.oktamobile.utilities.IMEVisibilityManager;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;

import javax.inject.Provider;

/**
 * Generated dependency-injection component of the app.
 */
public final class DaggerOktaComponent {
  /**
   * Holds one provider per dependency and copies dependencies into instances that the Android
   * system creates itself (activities, fragments, views, services), since those cannot receive
   * them through a constructor.
   */
  private static final class OktaComponentImpl implements OktaComponent {
    /**
     * Every provider field must be assigned before any inject method runs. A null field throws
     * NullPointerException at its get() call, or is stored as null where the provider itself is
     * handed on.
     */
    private Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

    /**
     * The job providers are declared without a type argument and are never called here. They are
     * only passed on to MobileJobCreator, so no job object is built while injecting.
     */
    private Provider afwAppRestrictionJobProvider;

    private Provider afwDeviceStatusSyncJobProvider;

    private Provider appRegistrationJobProvider;

    private Provider<AppUpgradeSettingsManager> appUpgradeSettingsManagerProvider;

    private Provider<AuthManager> authManagerProvider;

    private Provider cMRegistrationJobProvider;

    private Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

    private Provider<ClipboardWatcherStarter> clipboardWatcherStarterProvider;

    private Provider commandCheckInJobProvider;

    private Provider deviceStateSyncJobProvider;

    private Provider<DeviceTrustManager> deviceTrustManagerProvider;

    private Provider deviceTrustRegisterListenerJobProvider;

    private Provider<DeviceTrustViewModelFactory> deviceTrustViewModelFactoryProvider;

    private Provider<EnrollmentStateStorage> enrollmentStateStorageProvider;

    private Provider<MIMPermissionCheckerManager> mIMPermissionCheckerManagerProvider;

    private Provider<PinLockoutUtility> pinLockoutUtilityProvider;

    private Provider<MobileJobManager> provideMobileJobManagerProvider;

    private Provider<PubKeyManager> pubKeyManagerProvider;

    private Provider<SessionStorage> sessionStorageProvider;

    private Provider<ThreadRunner> threadRunnerProvider;

    private Provider upgradeJobProvider;

    private Provider<UserAuthUtil> userAuthUtilProvider;

    /**
     * Each inject method fills fields on the instance it is given and returns that same instance,
     * never a new one.
     */
    private EnrollmentHelpMainActivity injectEnrollmentHelpMainActivity(
        EnrollmentHelpMainActivity instance) {
      // Each call to a method such as metricTracker() is a separate request. Whether two requests
      // share one object depends on that method, not on this class.
      EnrollmentHelpMainActivity_MembersInjector.injectTracker(instance, metricTracker());
      EnrollmentHelpMainActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      return instance;
    }

    /**
     * The fragment receives the ThreadRunner taken from the provider at the moment of injection. A
     * later change to the provider does not reach an already injected fragment.
     */
    private EnrollmentNotificationFragment injectEnrollmentNotificationFragment(
        EnrollmentNotificationFragment instance) {
      EnrollmentNotificationFragment_MembersInjector.injectOrgSettingsManager(instance,
          orgSettingsManager());
      EnrollmentNotificationFragment_MembersInjector.injectTracker(instance, metricTracker());
      EnrollmentNotificationFragment_MembersInjector.injectOmmUtil(instance, oMMUtil());
      EnrollmentNotificationFragment_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      return instance;
    }

    private ExchangeCommand injectExchangeCommand(ExchangeCommand instance) {
      ExchangeCommand_MembersInjector.injectCommandClient(instance, commandClient());
      ExchangeCommand_MembersInjector.injectExchangeManager(instance, exchangeManager());
      ExchangeCommand_MembersInjector.injectScepManager(instance, sCEPManager());
      ExchangeCommand_MembersInjector.injectEnrollmentStateCollector(instance, enrollmentStateCollector());
      return instance;
    }

    private ForceLockCommand injectForceLockCommand(ForceLockCommand instance) {
      ForceLockCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      ForceLockCommand_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      ForceLockCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }

    /**
     * A fresh AppStoreManager is built for every injection, so no state is shared with the one
     * given to MainTabHostActivity.
     */
    private ForceUpgradeActivity injectForceUpgradeActivity(ForceUpgradeActivity instance) {
      ForceUpgradeActivity_MembersInjector.injectAppStoreManager(instance, new AppStoreManager());
      return instance;
    }

    private GetAppInventoryCommand injectGetAppInventoryCommand(GetAppInventoryCommand instance) {
      GetAppInventoryCommand_MembersInjector.injectCommandClient(instance, commandClient());
      GetAppInventoryCommand_MembersInjector.injectAppClient(instance, appClient());
      return instance;
    }

    private GetPolicyCommand injectGetPolicyCommand(GetPolicyCommand instance) {
      GetPolicyCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      GetPolicyCommand_MembersInjector.injectAfwManager(instance, afwManager());
      GetPolicyCommand_MembersInjector.injectEnrollmentStateCollector(instance, enrollmentStateCollector());
      GetPolicyCommand_MembersInjector.injectCommandClient(instance, commandClient());
      GetPolicyCommand_MembersInjector.injectAfwDeviceStatusUpdateManager(instance, afwDeviceStatusUpdateManager());
      GetPolicyCommand_MembersInjector.injectPasscodePolicyManager(instance, passcodePolicyManager());
      // PasswordPolicies and MobileManagedOpenIn are constructed anew for every injected command,
      // so two GetPolicyCommand instances never share these objects.
      GetPolicyCommand_MembersInjector.injectPasswordPolicies(instance, new PasswordPolicies());
      GetPolicyCommand_MembersInjector.injectMobileManagedOpenIn(instance, new MobileManagedOpenIn());
      return instance;
    }

    private GlobalCertActivity injectGlobalCertActivity(GlobalCertActivity instance) {
      GlobalCertActivity_MembersInjector.injectIoUtil(instance, iOUtil());
      return instance;
    }

    /**
     * The instance goes through three injectors in a fixed order: the OktaActivity members first,
     * then SignInActivity, then LoginActivity. The activity must be assignable to all three types.
     * Keep this order when adding members, so that the base-class fields are set before those of
     * the subclasses.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      // These sixteen OktaActivity lines are repeated unchanged in injectMFAActivity and
      // injectMainTabHostActivity. A member added to or removed from that base type must be
      // changed in all three places.
      OktaActivity_MembersInjector.injectPinLockoutUtility(instance, pinLockoutUtilityProvider.get());
      OktaActivity_MembersInjector.injectUiJobHandler(instance, uiJobHandler());
      OktaActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaActivity_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaActivity_MembersInjector.injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
      // ServiceUtil is created with new here and again for the LoginActivity field below. The
      // activity therefore holds two distinct ServiceUtil objects, not one shared instance.
      OktaActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaActivity_MembersInjector.injectCheckinExecutorWrapper(instance, checkinExecutorWrapper());
      OktaActivity_MembersInjector.injectEnrollmentStateStorage(instance, enrollmentStateStorageProvider.get());
      OktaActivity_MembersInjector.injectCommandStorage(instance, commandStorage());
      OktaActivity_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      OktaActivity_MembersInjector.injectSessionManager(instance, sessionManager());
      OktaActivity_MembersInjector.injectMetricTracker(instance, metricTracker());
      OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(instance, appUpgradeSettingsManagerProvider.get());
      // Each activity gets its own Clock instance. No Clock is shared between activities through
      // this component.
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      // AuthManager and UserAuthUtil come from providers, while PlayServices is built directly.
      // Only the provider-backed members can be shared or scoped by whatever filled those fields.
      SignInActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
      SignInActivity_MembersInjector.injectPlayServices(instance, new PlayServices());
      SignInActivity_MembersInjector.injectVersionManager(instance, versionManager());
      SignInActivity_MembersInjector.injectUserAuthUtil(instance, userAuthUtilProvider.get());
      SignInActivity_MembersInjector.injectPinSettingsManager(instance, pinSettingsManager());
      SignInActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      // signedInManager() is requested again for the LoginActivity level after already being
      // requested for the OktaActivity level. Both fields receive whatever each call returns.
      LoginActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      LoginActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      LoginActivity_MembersInjector.injectImeVisibilityManager(instance, new IMEVisibilityManager());
      LoginActivity_MembersInjector.injectAppRestrictionsManager(instance, appRestrictionsManager());
      LoginActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      LoginActivity_MembersInjector.injectCrossIntentStorage(instance, crossIntentStorage());
      LoginActivity_MembersInjector.injectOrganizationClient(instance, organizationClient());
      LoginActivity_MembersInjector.injectPubKeyManager(instance, pubKeyManagerProvider.get());
      return instance;
    }

    private LogoView injectLogoView(LogoView instance) {
      LogoView_MembersInjector.injectLogoManager(instance, logoManager());
      return instance;
    }

    /**
     * The OktaActivity block comes first, then the members specific to MFAActivity.
     * deviceInfoCollector() is requested both at the OktaActivity level and again at the
     * MFAActivity level.
     */
    private MFAActivity injectMFAActivity(MFAActivity instance) {
      OktaActivity_MembersInjector.injectPinLockoutUtility(instance, pinLockoutUtilityProvider.get());
      OktaActivity_MembersInjector.injectUiJobHandler(instance, uiJobHandler());
      OktaActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaActivity_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaActivity_MembersInjector.injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
      OktaActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaActivity_MembersInjector.injectCheckinExecutorWrapper(instance, checkinExecutorWrapper());
      OktaActivity_MembersInjector.injectEnrollmentStateStorage(instance, enrollmentStateStorageProvider.get());
      OktaActivity_MembersInjector.injectCommandStorage(instance, commandStorage());
      OktaActivity_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      OktaActivity_MembersInjector.injectSessionManager(instance, sessionManager());
      OktaActivity_MembersInjector.injectMetricTracker(instance, metricTracker());
      OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(instance, appUpgradeSettingsManagerProvider.get());
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      MFAActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      // The session storage is read from its provider once, at injection. It is not re-read for
      // later use inside the activity.
      MFAActivity_MembersInjector.injectSessionStorage(instance, sessionStorageProvider.get());
      MFAActivity_MembersInjector.injectDeviceIdentifierStorage(instance, deviceIdentifierStorage());
      MFAActivity_MembersInjector.injectTokenManager(instance, tokenManager());
      MFAActivity_MembersInjector.injectBaseURLStorage(instance, baseUrlStorage());
      MFAActivity_MembersInjector.injectPinSettingsManager(instance, pinSettingsManager());
      MFAActivity_MembersInjector.injectKeyboardManager(instance, keyboardManager());
      MFAActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }

    private MFAWebView injectMFAWebView(MFAWebView instance) {
      MFAWebView_MembersInjector.injectUserAgentManager(instance, userAgentManager());
      MFAWebView_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }

    /**
     * MainTabHostActivity receives the largest set of members. Every provider-backed member here
     * requires its field to be non-null at this point, or the get() call throws.
     */
    private MainTabHostActivity injectMainTabHostActivity(MainTabHostActivity instance) {
      OktaActivity_MembersInjector.injectPinLockoutUtility(instance, pinLockoutUtilityProvider.get());
      OktaActivity_MembersInjector.injectUiJobHandler(instance, uiJobHandler());
      OktaActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaActivity_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaActivity_MembersInjector.injectActivityLifecycleTracker(instance, activityLifecycleTrackerProvider.get());
      OktaActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaActivity_MembersInjector.injectCheckinExecutorWrapper(instance, checkinExecutorWrapper());
      OktaActivity_MembersInjector.injectEnrollmentStateStorage(instance, enrollmentStateStorageProvider.get());
      OktaActivity_MembersInjector.injectCommandStorage(instance, commandStorage());
      OktaActivity_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      OktaActivity_MembersInjector.injectSessionManager(instance, sessionManager());
      OktaActivity_MembersInjector.injectMetricTracker(instance, metricTracker());
      OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(instance, appUpgradeSettingsManagerProvider.get());
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      MainTabHostActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      MainTabHostActivity_MembersInjector.injectCachedApiTokenStorage(instance, cachedApiTokenStorageProvider.get());
      MainTabHostActivity_MembersInjector.injectMimEnrollmentInfo(instance, mIMEnrollmentInfo());
      MainTabHostActivity_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      MainTabHostActivity_MembersInjector.injectMimPermissionCheckerManager(instance, mIMPermissionCheckerManagerProvider.get());
      // This is a separate AppStoreManager from the one made for ForceUpgradeActivity, because
      // each injection constructs its own.
      MainTabHostActivity_MembersInjector.injectAppStoreManager(instance, new AppStoreManager());
      MainTabHostActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      // The member is named injectEnrollmentState, but it is filled from
      // enrollmentStateCollector(), the same source used for ExchangeCommand and GetPolicyCommand.
      MainTabHostActivity_MembersInjector.injectEnrollmentState(instance, enrollmentStateCollector());
      MainTabHostActivity_MembersInjector.injectTracker(instance, metricTracker());
      MainTabHostActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      MainTabHostActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      MainTabHostActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      MainTabHostActivity_MembersInjector.injectMobileJobManager(instance, provideMobileJobManagerProvider.get());
      MainTabHostActivity_MembersInjector.injectDeviceTrustManager(instance, deviceTrustManagerProvider.get());
      MainTabHostActivity_MembersInjector.injectPinSettingsManager(instance, pinSettingsManager());
      MainTabHostActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      MainTabHostActivity_MembersInjector.injectDeviceTrustViewModelFactory(instance, deviceTrustViewModelFactoryProvider.get());
      MainTabHostActivity_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      return instance;
    }

    /**
     * MobileJobCreator receives the providers themselves, not job instances. Each job is created
     * only when the creator calls get(), and each call can yield a new job.
     */
    private MobileJobCreator injectMobileJobCreator(MobileJobCreator instance) {
      // The field values are copied at injection time. If a provider field is still null here, the
      // creator keeps that null even if the field is assigned later.
      MobileJobCreator_MembersInjector.injectDeviceStatusJobProvider(instance, afwDeviceStatusSyncJobProvider);
      MobileJobCreator_MembersInjector.injectDeviceStateJobProvider(instance, deviceStateSyncJobProvider);
      MobileJobCreator_MembersInjector.injectCommandCheckInJobProvider(instance, commandCheckInJobProvider);
      MobileJobCreator_MembersInjector.injectAppRegistrationJobProvider(instance, appRegistrationJobProvider);
      MobileJobCreator_MembersInjector.injectDeviceTrustListenerJobProvider(instance, deviceTrustRegisterListenerJobProvider);
      MobileJobCreator_MembersInjector.injectCmRegistrationJobProvider(instance, cMRegistrationJobProvider);
      MobileJobCreator_MembersInjector.injectAfwAppRestrictionJobProvider(instance, afwAppRestrictionJobProvider);
      MobileJobCreator_MembersInjector.injectUpgradeJobProvider(instance, upgradeJobProvider);
      return instance;
    }

    /**
     * The service gets the ClipboardWatcherStarter current at injection, taken once from its
     * provider. The push command factory and the registration manager come from their own methods
     * instead.
     */
    private MyFcmListenerService injectMyFcmListenerService(MyFcmListenerService instance) {
      MyFcmListenerService_MembersInjector.injectPushCommandFactory(instance, pushCommandFactory());
      MyFcmListenerService_MembersInjector.injectGcmRegistrationManager(instance, gcmRegistrationManager());
      MyFcmListenerService_MembersInjector.injectClipboardWatcherStarter(instance, clipboardWatcherStarterProvider.get());
      return instance;
    }
  }
}
