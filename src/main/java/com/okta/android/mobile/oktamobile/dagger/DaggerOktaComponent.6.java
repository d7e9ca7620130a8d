package com.okta.android.mobile.oktamobile.dagger;
import com.okta.android.mobile.oktamobile.command.CommandManager;
import com.okta.android.mobile.oktamobile.command.handler.DeviceStateCommand;
import com.okta.android.mobile.oktamobile.command.handler.DeviceStateCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.OktaActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService_MembersInjector;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.DTPasswordlessManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationState;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentAgreementFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentAgreementFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletEnrollFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletEnrollFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletErrorFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletErrorFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletOMFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletOMFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletSecureDeviceFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletSecureDeviceFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.DeveloperSettingsFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DeveloperSettingsFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.BaseVerifyUserActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.DTPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.DTPinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.DTSplashActivity;
import com.okta.android.mobile.oktamobile.ui.login.DTSplashActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.PinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.AnimationHelper;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel_MembersInjector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import javax.inject.Provider;

/**
 * Top-level holder for the component; the only implementation shown is the private nested class
 * below.
 */
public final class DaggerOktaComponent {

    /**
     * Implements OktaComponent by filling the fields of objects that something other than this
     * class creates, such as activities, fragments, a service, a command and a view model. Each
     * inject method writes into the instance it is given and returns that same instance.
     */
    private static final class OktaComponentImpl implements OktaComponent {
        /**
         * The Provider fields are raw, so every get() returns Object and is cast at the call site.
         * If a provider is wired to the wrong type, the failure is a ClassCastException during
         * injection, not a compile error. None of these fields is null-checked before get(), so
         * all of them must be assigned before any inject method runs.
         */
        private Provider activityLifecycleTrackerProvider;
        private Provider afwAccountManagerProvider;
        private Provider appUpgradeSettingsManagerProvider;
        private Provider commandManagerProvider;
        private Provider dTPasswordlessManagerProvider;
        private Provider delAuthCredsCacheManagerProvider;
        private Provider delAuthCredsCacheStorageProvider;
        private Provider deviceTrustInfoStorageProvider;
        private Provider deviceTrustViewModelFactoryProvider;
        private Provider enrollmentStateStorageProvider;
        private Provider mIMManagerProvider;
        private Provider mIMPermissionCheckerManagerProvider;
        private Provider pINManagerProvider;
        private Provider pinLockoutUtilityProvider;
        private Provider postCheckInJobsProvider;
        private Provider provideMobileJobManagerProvider;
        private Provider sAFEActivationStateProvider;

        /**
         * Only one field is set on the service. The AfwContentObserver is obtained from
         * afwContentObserver() on every injection.
         */
        private ContentObserverService injectContentObserverService(ContentObserverService contentObserverService) {
            ContentObserverService_MembersInjector.injectAfwContentObserver(contentObserverService, afwContentObserver());
            return contentObserverService;
        }

        /**
         * Three of the four DTChiclet fragments get a DeviceTrustViewModelFactory from the same
         * provider, so their view models come from factories built by one provider.
         * DTChicletErrorFragment gets only the tracker and the util.
         */
        private DTChicletEnrollFragment injectDTChicletEnrollFragment(DTChicletEnrollFragment dTChicletEnrollFragment) {
            DTChicletEnrollFragment_MembersInjector.injectDeviceTrustViewModelFactory(dTChicletEnrollFragment, (DeviceTrustViewModelFactory) deviceTrustViewModelFactoryProvider.get());
            DTChicletEnrollFragment_MembersInjector.injectMetricTracker(dTChicletEnrollFragment, metricTracker());
            DTChicletEnrollFragment_MembersInjector.injectDeviceTrustUtil(dTChicletEnrollFragment, deviceTrustUtil());
            return dTChicletEnrollFragment;
        }

        /**
         * No view model factory is injected here, unlike the other DTChiclet fragments.
         */
        private DTChicletErrorFragment injectDTChicletErrorFragment(DTChicletErrorFragment dTChicletErrorFragment) {
            DTChicletErrorFragment_MembersInjector.injectMetricTracker(dTChicletErrorFragment, metricTracker());
            DTChicletErrorFragment_MembersInjector.injectDeviceTrustUtil(dTChicletErrorFragment, deviceTrustUtil());
            return dTChicletErrorFragment;
        }

        /**
         * AnimationHelper is built fresh for each fragment instance, as in DTPinActivity.
         */
        private DTChicletOMFragment injectDTChicletOMFragment(DTChicletOMFragment dTChicletOMFragment) {
            DTChicletOMFragment_MembersInjector.injectDeviceTrustViewModelFactory(dTChicletOMFragment, (DeviceTrustViewModelFactory) deviceTrustViewModelFactoryProvider.get());
            DTChicletOMFragment_MembersInjector.injectMetricTracker(dTChicletOMFragment, metricTracker());
            DTChicletOMFragment_MembersInjector.injectDeviceTrustUtil(dTChicletOMFragment, deviceTrustUtil());
            DTChicletOMFragment_MembersInjector.injectAnimationHelper(dTChicletOMFragment, new AnimationHelper());
            return dTChicletOMFragment;
        }

        private DTChicletSecureDeviceFragment injectDTChicletSecureDeviceFragment(DTChicletSecureDeviceFragment dTChicletSecureDeviceFragment) {
            DTChicletSecureDeviceFragment_MembersInjector.injectDeviceTrustViewModelFactory(dTChicletSecureDeviceFragment, (DeviceTrustViewModelFactory) deviceTrustViewModelFactoryProvider.get());
            DTChicletSecureDeviceFragment_MembersInjector.injectMetricTracker(dTChicletSecureDeviceFragment, metricTracker());
            DTChicletSecureDeviceFragment_MembersInjector.injectDeviceTrustUtil(dTChicletSecureDeviceFragment, deviceTrustUtil());
            return dTChicletSecureDeviceFragment;
        }

        /**
         * Injectors run from the most general to the most specific: OktaActivity, then
         * PinActivity, then BaseVerifyUserActivity, then DTPinActivity. This keeps the rule that
         * supertype members are injected before subtype members. A new layer's calls belong in the
         * same position.
         */
        private DTPinActivity injectDTPinActivity(DTPinActivity dTPinActivity) {
            // This is the same 16-call OktaActivity block as in injectDTSplashActivity,
            // injectDeviceTrustChicletActivity and injectEnrollmentActivity. A field added to
            // OktaActivity needs its call in all four methods, or that activity keeps the field
            // unset.
            OktaActivity_MembersInjector.injectPinLockoutUtility(dTPinActivity, (PinLockoutUtility) pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(dTPinActivity, uiJobHandler());
            OktaActivity_MembersInjector.injectSignedInManager(dTPinActivity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(dTPinActivity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(dTPinActivity, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
            // ServiceUtil, Clock and AnimationHelper are constructed here with new. Each injected
            // object gets its own instance, and nothing is shared between activities.
            OktaActivity_MembersInjector.injectServiceUtil(dTPinActivity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(dTPinActivity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(dTPinActivity, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(dTPinActivity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(dTPinActivity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(dTPinActivity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(dTPinActivity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(dTPinActivity, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
            OktaActivity_MembersInjector.injectClock(dTPinActivity, new Clock());
            // The preferences come from namedCommonPreferences3() specifically. Using another
            // namedCommonPreferences helper would change which preference store the activity
            // reads.
            OktaActivity_MembersInjector.injectPrefs(dTPinActivity, namedCommonPreferences3());
            OktaActivity_MembersInjector.injectDeviceInfoCollector(dTPinActivity, deviceInfoCollector());
            PinActivity_MembersInjector.injectPinManager(dTPinActivity, (PINManager) pINManagerProvider.get());
            PinActivity_MembersInjector.injectNotificationUtil(dTPinActivity, notificationUtil());
            BaseVerifyUserActivity_MembersInjector.injectRxFingerprintUtil(dTPinActivity, rxFingerprintUtil());
            BaseVerifyUserActivity_MembersInjector.injectTouchSettingStorage(dTPinActivity, touchSettingStorage());
            BaseVerifyUserActivity_MembersInjector.injectPinSettingsStorage(dTPinActivity, pinSettingsStorage());
            BaseVerifyUserActivity_MembersInjector.injectEncryptedTokenStorage(dTPinActivity, encryptedTokenStorage());
            DTPinActivity_MembersInjector.injectAnimationHelper(dTPinActivity, new AnimationHelper());
            DTPinActivity_MembersInjector.injectPinRetriesStorage(dTPinActivity, pINRetriesStorage());
            DTPinActivity_MembersInjector.injectDtPasswordlessManager(dTPinActivity, (DTPasswordlessManager) dTPasswordlessManagerProvider.get());
            // PinLockoutUtility is requested a second time here, for the DTPinActivity field. It
            // was already requested for the OktaActivity field above. Whether both fields hold the
            // same object depends on how pinLockoutUtilityProvider was built, not on this method.
            DTPinActivity_MembersInjector.injectPinLockoutUtility(dTPinActivity, (PinLockoutUtility) pinLockoutUtilityProvider.get());
            // metricTracker() and deviceTrustUtil() are called again for the subclass fields. As
            // with the provider above, sharing between the two fields depends on those helpers,
            // not on this code.
            DTPinActivity_MembersInjector.injectMetricTracker(dTPinActivity, metricTracker());
            DTPinActivity_MembersInjector.injectDeviceTrustUtil(dTPinActivity, deviceTrustUtil());
            return dTPinActivity;
        }

        /**
         * Only the OktaActivity block plus two DTSplashActivity fields are set here. Unlike
         * DTPinActivity, there is no PinActivity or BaseVerifyUserActivity step.
         */
        private DTSplashActivity injectDTSplashActivity(DTSplashActivity dTSplashActivity) {
            OktaActivity_MembersInjector.injectPinLockoutUtility(dTSplashActivity, (PinLockoutUtility) pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(dTSplashActivity, uiJobHandler());
            OktaActivity_MembersInjector.injectSignedInManager(dTSplashActivity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(dTSplashActivity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(dTSplashActivity, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
            OktaActivity_MembersInjector.injectServiceUtil(dTSplashActivity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(dTSplashActivity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(dTSplashActivity, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(dTSplashActivity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(dTSplashActivity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(dTSplashActivity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(dTSplashActivity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(dTSplashActivity, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
            OktaActivity_MembersInjector.injectClock(dTSplashActivity, new Clock());
            OktaActivity_MembersInjector.injectPrefs(dTSplashActivity, namedCommonPreferences3());
            OktaActivity_MembersInjector.injectDeviceInfoCollector(dTSplashActivity, deviceInfoCollector());
            DTSplashActivity_MembersInjector.injectMetricTracker(dTSplashActivity, metricTracker());
            DTSplashActivity_MembersInjector.injectDeviceTrustUtil(dTSplashActivity, deviceTrustUtil());
            return dTSplashActivity;
        }

        /**
         * Four storage and job objects are handed to a single fragment. Two come from providers
         * and one from a helper method.
         */
        private DeveloperSettingsFragment injectDeveloperSettingsFragment(DeveloperSettingsFragment developerSettingsFragment) {
            DeveloperSettingsFragment_MembersInjector.injectDeviceTrustInfoStorage(developerSettingsFragment, (DeviceTrustInfoStorage) deviceTrustInfoStorageProvider.get());
            DeveloperSettingsFragment_MembersInjector.injectOrgSettingsStorage(developerSettingsFragment, orgSettingsStorage());
            DeveloperSettingsFragment_MembersInjector.injectMobileJobManager(developerSettingsFragment, (MobileJobManager) provideMobileJobManagerProvider.get());
            DeveloperSettingsFragment_MembersInjector.injectDelAuthCredsCacheStorage(developerSettingsFragment, (DelAuthCredsCacheStorage) delAuthCredsCacheStorageProvider.get());
            return developerSettingsFragment;
        }

        /**
         * The command handler is not constructed by this component. Its client and state util are
         * filled after construction, so they are unset until this method has run on it.
         */
        private DeviceStateCommand injectDeviceStateCommand(DeviceStateCommand deviceStateCommand) {
            DeviceStateCommand_MembersInjector.injectCommandClient(deviceStateCommand, commandClient());
            DeviceStateCommand_MembersInjector.injectDeviceStateUtil(deviceStateCommand, deviceStateUtil());
            return deviceStateCommand;
        }

        private DeviceTrustChicletActivity injectDeviceTrustChicletActivity(DeviceTrustChicletActivity deviceTrustChicletActivity) {
            OktaActivity_MembersInjector.injectPinLockoutUtility(deviceTrustChicletActivity, (PinLockoutUtility) pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(deviceTrustChicletActivity, uiJobHandler());
            OktaActivity_MembersInjector.injectSignedInManager(deviceTrustChicletActivity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(deviceTrustChicletActivity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(deviceTrustChicletActivity, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
            OktaActivity_MembersInjector.injectServiceUtil(deviceTrustChicletActivity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(deviceTrustChicletActivity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(deviceTrustChicletActivity, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(deviceTrustChicletActivity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(deviceTrustChicletActivity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(deviceTrustChicletActivity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(deviceTrustChicletActivity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(deviceTrustChicletActivity, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
            OktaActivity_MembersInjector.injectClock(deviceTrustChicletActivity, new Clock());
            OktaActivity_MembersInjector.injectPrefs(deviceTrustChicletActivity, namedCommonPreferences3());
            OktaActivity_MembersInjector.injectDeviceInfoCollector(deviceTrustChicletActivity, deviceInfoCollector());
            DeviceTrustChicletActivity_MembersInjector.injectDeviceTrustViewModelFactory(deviceTrustChicletActivity, (DeviceTrustViewModelFactory) deviceTrustViewModelFactoryProvider.get());
            DeviceTrustChicletActivity_MembersInjector.injectMetricTracker(deviceTrustChicletActivity, metricTracker());
            DeviceTrustChicletActivity_MembersInjector.injectDeviceTrustUtil(deviceTrustChicletActivity, deviceTrustUtil());
            return deviceTrustChicletActivity;
        }

        /**
         * The view model receives the same kinds of dependencies as the fragments that host it:
         * trust info storage, util and tracker. The storage comes from
         * deviceTrustInfoStorageProvider, the same source used for DeveloperSettingsFragment.
         */
        private DeviceTrustViewModel injectDeviceTrustViewModel(DeviceTrustViewModel deviceTrustViewModel) {
            DeviceTrustViewModel_MembersInjector.injectDeviceTrustInfoStorage(deviceTrustViewModel, (DeviceTrustInfoStorage) deviceTrustInfoStorageProvider.get());
            DeviceTrustViewModel_MembersInjector.injectDeviceTrustUtil(deviceTrustViewModel, deviceTrustUtil());
            DeviceTrustViewModel_MembersInjector.injectMetricTracker(deviceTrustViewModel, metricTracker());
            return deviceTrustViewModel;
        }

        /**
         * This is the largest injection. The OktaActivity block is followed by 21
         * EnrollmentActivity fields, which mix provider lookups with helper-method results.
         */
        private EnrollmentActivity injectEnrollmentActivity(EnrollmentActivity enrollmentActivity) {
            OktaActivity_MembersInjector.injectPinLockoutUtility(enrollmentActivity, (PinLockoutUtility) pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(enrollmentActivity, uiJobHandler());
            OktaActivity_MembersInjector.injectSignedInManager(enrollmentActivity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(enrollmentActivity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(enrollmentActivity, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
            OktaActivity_MembersInjector.injectServiceUtil(enrollmentActivity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(enrollmentActivity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(enrollmentActivity, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(enrollmentActivity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(enrollmentActivity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(enrollmentActivity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(enrollmentActivity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(enrollmentActivity, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
            OktaActivity_MembersInjector.injectClock(enrollmentActivity, new Clock());
            OktaActivity_MembersInjector.injectPrefs(enrollmentActivity, namedCommonPreferences3());
            OktaActivity_MembersInjector.injectDeviceInfoCollector(enrollmentActivity, deviceInfoCollector());
            EnrollmentActivity_MembersInjector.injectMimManager(enrollmentActivity, (MIMManager) mIMManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectAfwManager(enrollmentActivity, afwManager());
            EnrollmentActivity_MembersInjector.injectGcmRegistrationManager(enrollmentActivity, gcmRegistrationManager());
            EnrollmentActivity_MembersInjector.injectMimPermissionCheckerManager(enrollmentActivity, (MIMPermissionCheckerManager) mIMPermissionCheckerManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectAfwAccountManager(enrollmentActivity, (AfwAccountManager) afwAccountManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectSamsungApiHelper(enrollmentActivity, samsungApiHelper());
            EnrollmentActivity_MembersInjector.injectDeviceAdminHelper(enrollmentActivity, deviceAdminHelper());
            // The licenseManagerState field is filled from sAFEActivationStateProvider. The
            // injector name and the provider name differ, so search by type when tracing where
            // this value comes from.
            EnrollmentActivity_MembersInjector.injectLicenseManagerState(enrollmentActivity, (SAFEActivationState) sAFEActivationStateProvider.get());
            EnrollmentActivity_MembersInjector.injectDelAuthCredsCacheManager(enrollmentActivity, (DelAuthCredsCacheManager) delAuthCredsCacheManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectAcceptableUseAgreementStorage(enrollmentActivity, acceptableUseAgreementStorage());
            EnrollmentActivity_MembersInjector.injectEnrollmentState(enrollmentActivity, enrollmentStateCollector());
            EnrollmentActivity_MembersInjector.injectCertificateManager(enrollmentActivity, certificateManager());
            EnrollmentActivity_MembersInjector.injectPostCheckInJobs(enrollmentActivity, (PostCheckInJobs) postCheckInJobsProvider.get());
            EnrollmentActivity_MembersInjector.injectAfwManagementTypeStorage(enrollmentActivity, afwManagementTypeStorage());
            // The tracker field takes the same metricTracker() value used for OktaActivity's
            // metric tracker. The injector name here is injectTracker, not injectMetricTracker.
            EnrollmentActivity_MembersInjector.injectTracker(enrollmentActivity, metricTracker());
            EnrollmentActivity_MembersInjector.injectOmmUtil(enrollmentActivity, oMMUtil());
            EnrollmentActivity_MembersInjector.injectEnrollmentManager(enrollmentActivity, enrollmentManager());
            EnrollmentActivity_MembersInjector.injectSpydrsafeDeviceAdminReceiver(enrollmentActivity, spydrsafeDeviceAdminReceiver());
            EnrollmentActivity_MembersInjector.injectConfigurationManager(enrollmentActivity, configurationManager());
            // CommandManager is the last provider-backed value. The next line's
            // profileInflationStorage comes from a helper method instead.
            EnrollmentActivity_MembersInjector.injectCommandManager(enrollmentActivity, (CommandManager) commandManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectProfileInflationStorage(enrollmentActivity, profileInflationStorage());
            return enrollmentActivity;
        }

        /**
         * The agreement fragment needs only the device info collector, from the same helper the
         * activities use.
         */
        private EnrollmentAgreementFragment injectEnrollmentAgreementFragment(EnrollmentAgreementFragment enrollmentAgreementFragment) {
            EnrollmentAgreementFragment_MembersInjector.injectDeviceInfoCollector(enrollmentAgreementFragment, deviceInfoCollector());
            return enrollmentAgreementFragment;
        }
    }
}
