/*
 * Builds and hands out the app's shared objects through a dependency-injection component.
 * factory() returns a Factory whose create(Context) makes fresh module instances and an
 * OktaComponentImpl; its constructor runs initialize and then initialize2 to wire every Provider
 * field, some as DoubleCheck singletons that live as long as the component. Private builder
 * methods such as signedInManager() construct new objects on each call and take singletons from
 * those same Provider fields, so the two paths must stay in step. Each public inject overload
 * forwards its target to an injectX method that sets members through the matching MembersInjector
 * classes.
 */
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
import android.app.enterprise.EnterpriseDeviceManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.okta.android.mobile.oktamobile.client.mim.EnrollmentStorage;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.manager.EnrollmentManager;
import com.okta.android.mobile.oktamobile.manager.ExchangeManager;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage;
import com.okta.android.mobile.oktamobile.storage.ExchangeListStorage;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.networking.api.internal.client.FeatureClient;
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
import com.okta.lib.android.common.utilities.CommonUtil_Factory;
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
import dagger.internal.InstanceFactory;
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
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandFactory_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper_Factory;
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
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil_Factory;
import com.okta.android.mobile.oktamobile.utilities.WebviewUtil_Factory;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory_Factory;
import com.okta.lib.android.common.CommonModule_ProvideMobileJobManagerFactory;
import com.okta.android.mobile.oktamobile.afw.AfwPackageAddedReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.appstore.AppItemListAdapter;
import com.okta.android.mobile.oktamobile.appstore.AppItemListAdapter_MembersInjector;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.command.handler.AppActionCommand;
import com.okta.android.mobile.oktamobile.command.handler.AppActionCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.AppPermissionCommand;
import com.okta.android.mobile.oktamobile.command.handler.AppPermissionCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.AppRestrictionsCommand;
import com.okta.android.mobile.oktamobile.command.handler.AppRestrictionsCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.OktaActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.receiver.AppRestrictionsChangedReceiver;
import com.okta.android.mobile.oktamobile.framework.receiver.AppRestrictionsChangedReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.receiver.AppUpgradeReceiver;
import com.okta.android.mobile.oktamobile.framework.receiver.AppUpgradeReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.receiver.BootBroadcastReceiver;
import com.okta.android.mobile.oktamobile.framework.receiver.BootBroadcastReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService_MembersInjector;
import com.okta.android.mobile.oktamobile.manager.AppLinkManager;
import com.okta.android.mobile.oktamobile.manager.AppManager;
import com.okta.android.mobile.oktamobile.manager.AppStoreManager;
import com.okta.android.mobile.oktamobile.manager.AppUpgradeSettingsManager;
import com.okta.android.mobile.oktamobile.manager.DTPasswordlessManager;
import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserTabsActivity;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserTabsActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.AcceptableUseAgreementFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.AcceptableUseAgreementFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.AfwUnenrollConfirmationFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.AfwUnenrollConfirmationFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.AfwPlayStoreFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AfwPlayStoreFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.AppAssignmentDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppAssignmentDialogFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.AppListFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppListFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.AppOpenDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppOpenDialogFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.AppStoreFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppStoreFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.fragments.AppTabsFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppTabsFragment_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.widget.AppListAdapter;
import com.okta.android.mobile.oktamobile.ui.widget.AppListAdapter_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.widget.AppListView;
import com.okta.android.mobile.oktamobile.ui.widget.AppListView_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.widget.AppWebView;
import com.okta.android.mobile.oktamobile.ui.widget.AppWebView_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.widget.BrowserTabListAdapter;
import com.okta.android.mobile.oktamobile.ui.widget.BrowserTabListAdapter_MembersInjector;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;
import com.okta.android.mobile.oktamobile.command.handler.DeviceStateCommand;
import com.okta.android.mobile.oktamobile.command.handler.DeviceStateCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.framework.jobs.PostCheckInJobs;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService_MembersInjector;
import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.manager.afw.AfwAccountManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMPermissionCheckerManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationState;
import com.okta.android.mobile.oktamobile.storage.DelAuthCredsCacheStorage;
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
import com.okta.android.mobile.oktamobile.utilities.AnimationHelper;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel_MembersInjector;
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
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator_MembersInjector;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService_MembersInjector;
import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.security.PubKeyManager;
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
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;
import com.okta.android.mobile.oktamobile.utilities.IMEVisibilityManager;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OktaApp_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.RemoveWifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.RemoveWifiCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.ResetPasscodeCommand;
import com.okta.android.mobile.oktamobile.command.handler.ResetPasscodeCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.SCEPCommand;
import com.okta.android.mobile.oktamobile.command.handler.SCEPCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationBroadcastReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationBroadcastReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper_MembersInjector;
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
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.PinForFingerprintActivity;
import com.okta.android.mobile.oktamobile.ui.login.PinForFingerprintActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.utilities.AppUpgradeUtil;
import com.okta.android.mobile.oktamobile.utilities.PinVerificationUtil;
import com.okta.android.mobile.oktamobile.webview.ScriptExecutor;
import com.okta.android.mobile.oktamobile.webview.ScriptExecutor_MembersInjector;
import javax.net.ssl.SSLSocketFactory;
import com.okta.android.mobile.oktamobile.command.handler.WifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.WifiCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.command.handler.WipeCommand;
import com.okta.android.mobile.oktamobile.command.handler.WipeCommand_MembersInjector;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.security.keystorage.KeyMetadataStorage;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.enrollment.WifiPasswordSyncActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.WifiPasswordSyncActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.SplashActivity;
import com.okta.android.mobile.oktamobile.ui.login.SplashActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.TouchActivity;
import com.okta.android.mobile.oktamobile.ui.login.TouchActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.UnauthorizedActivity;
import com.okta.android.mobile.oktamobile.ui.login.UnauthorizedActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity_MembersInjector;
import com.okta.android.mobile.oktamobile.utilities.StringUtils;
import com.okta.android.mobile.oktamobile.utilities.WebviewUtil;
import com.okta.android.mobile.oktamobile.webview.WebClient;
import com.okta.android.mobile.oktamobile.webview.WebClient_MembersInjector;
import com.okta.android.security.keys.KeyUtils;
import com.okta.mobile.android.devicetrust.storage.KeyAliasStorage;
import android.app.admin.DevicePolicyManager;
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
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.jobs.MobileJobCreator_Factory;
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
import com.okta.android.mobile.oktamobile.manager.TamperDetectionManager;
import com.okta.android.mobile.oktamobile.manager.TokenManager;
import com.okta.android.mobile.oktamobile.security.SecureUtil;
import com.okta.android.mobile.oktamobile.security.keystorage.PreferencesKeyMetadataStorage;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver_Factory;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.push.PushCommandFactory;
import com.okta.android.mobile.oktamobile.storage.ManagedAppsStorage;
import com.okta.android.mobile.oktamobile.storage.OpenPreferenceStorage;
import com.okta.android.mobile.oktamobile.storage.OrgSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.SecureKeyStorage;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.android.mobile.oktamobile.utilities.OMMUtil;
import com.okta.android.mobile.oktamobile.utilities.PasscodePolicyUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.keystore.LocalKeyManager;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.android.security.keys.tool.PasswordGenerator;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.networking.NetworkingModule_ProvideGsonFactory;
import com.okta.lib.android.networking.api.external.client.OrganizationClient;
import com.okta.lib.android.networking.framework.client.OKApiClient;
import com.okta.lib.android.networking.framework.client.http.OktaHttpClient;
import okhttp3.OkHttpClient;
import android.net.wifi.WifiManager;
import com.okta.android.mobile.oktamobile.command.handler.BadCommand;
import com.okta.android.mobile.oktamobile.framework.jobs.UiJobHandler;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.android.mobile.oktamobile.storage.WifiConfigStorage;
import com.okta.android.mobile.oktamobile.ui.fragments.NoNativeAppDialogFragment;
import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.framework.client.api.VolleyClientImpl;
import com.okta.lib.android.networking.utility.UserAgentManager;
import com.okta.lib.android.networking.utility.VersionManager;
import javax.net.ssl.X509TrustManager;

/**
 * Wires together the Okta component's providers and the objects they create.
 */
public final class DaggerOktaComponent {

  /**
   * Private and empty, so the class is never instantiated; callers reach the component only
   * through factory().
   */
  private DaggerOktaComponent() {
    
  }

  /**
   * Returns a new stateless Factory on every call. Each create on a Factory builds fresh modules
   * and a fresh OktaComponentImpl, so two components made this way share no singletons, caches or
   * DelegateFactory wiring.
   */
  public static OktaComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Adapts a Provider into one that yields a Guava Optional that is always present. It lets
   * NetworkingModule's HTTP client factory, which takes Optional inputs, receive the SSL socket
   * factory, trust manager and OkHttp client supplied by OktaNetworkModule. Nothing is kept here:
   * each get() asks the delegate again and wraps the result in a new Optional. Sharing across
   * calls therefore happens only when the delegate caches, as the DoubleCheck behind the SSL
   * socket factory does.
   */
  private static final class PresentGuavaOptionalInstanceProvider implements Provider {
    /**
     * The wrapped source. For the SSL socket factory this is a DelegateFactory that stays empty
     * until initialize2 sets its delegate, so get() must not be reached before construction ends.
     */
    private final Provider delegate;

    /**
     * checkNotNull throws NullPointerException at wiring time for a null delegate, so a missing
     * provider fails while the component is being built rather than on first use. An empty
     * DelegateFactory is a non-null object and passes this check.
     */
    private PresentGuavaOptionalInstanceProvider(final Provider delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Static creator used by initialize for the three network inputs. It adds nothing beyond the
     * constructor's null check, and it does not call get(), so wrapping an unfilled delegate is
     * allowed.
     */
    private static Provider of(final Provider delegate) {

      return new PresentGuavaOptionalInstanceProvider(delegate);
    }

    @Override
    public Optional get() {
      // Optional.of throws NullPointerException when the delegate returns null, so this provider
      // never produces Optional.absent(). A null from the SSL, trust manager or OkHttp source
      // therefore surfaces as an exception here and not as a missing value downstream.
      return Optional.of(delegate.get());
    }
  }

  /**
   * Holds the component's whole object graph. initialize and initialize2, called once from the
   * constructor, are the only methods that assign the Provider fields. The private builder methods
   * assemble the same types directly with new or with module calls and read those fields only to
   * fetch singletons. The injectX methods copy their results into each target's fields. Builder
   * methods must not run before the constructor finishes, or they would call get() on null fields
   * or on unfilled delegates.
   */
  private static final class OktaComponentImpl implements OktaComponent {

    private Provider acceptableUseAgreementStorageProvider;

    private Provider activationCheckTaskProvider;

    /**
     * Scoped with DoubleCheck in initialize2, so every activity, NotificationUtil, SCEPManager,
     * PasscodePolicyUtil and the OktaApp object get the same tracker; builder methods read it
     * through get() instead of constructing one.
     */
    private Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

    private Provider afWUtilProvider;

    private Provider afwAccountManagerProvider;

    private Provider afwAppRestrictionJobProvider;

    private Provider afwClientProvider;

    /**
     * One of eight job Providers handed as Providers, not instances, to MobileJobCreator in
     * injectMobileJobCreator. None of the eight is wrapped in DoubleCheck, so each get() on them
     * builds a new job.
     */
    private Provider afwDeviceStatusSyncJobProvider;

    private Provider afwDeviceStatusUpdateManagerProvider;

    private Provider appClientProvider;

    /**
     * Scoped, so the link manager is shared by MobileConfigStorage, SignedInManager,
     * AppTabsFragment, AppListView and AppListFragment; replacing it with the unscoped factory
     * would give each of these its own copy.
     */
    private Provider<AppLinkManager> appLinkManagerProvider;

    private Provider<AppManager> appManagerProvider;

    private Provider appRegistrationJobProvider;

    /**
     * Starts as an empty DelegateFactory in initialize and is filled later in the same method with
     * the unscoped AppRegistrationManager factory. JwtHelper's factory takes this placeholder
     * before the manager's own factory exists, which closes the loop manager ->
     * deactivation/update task -> JwtHelper -> manager.
     */
    private Provider appRegistrationManagerProvider;

    private Provider appRestrictionStorageProvider;

    private Provider appRestrictionsManagerProvider;

        /**
         * Scoped in initialize2 and also passed, through a local alias, into PubKeyManager's
         * factory. Activities and PubKeyManager therefore share one AppUpgradeSettingsManager.
         */
        private Provider<AppUpgradeSettingsManager> appUpgradeSettingsManagerProvider;

    private Provider appUpgradeUtilProvider;

    private Provider<AuthManager> authManagerProvider;

    private Provider authSiteCredClientProvider;

    private Provider baseHttpRedirectionHandlerProvider;

    private Provider<BrowserTabsStorage> browserTabsStorageProvider;

    private Provider cMRegistrationJobProvider;

    /**
     * Scoped with no dependencies, so every client, manager, activity and fragment that asks for
     * CachedApiTokenStorage gets the same object for the component's lifetime.
     */
    private Provider<CachedApiTokenStorage> cachedApiTokenStorageProvider;

    private Provider certificateAliasStorageProvider;

    private Provider checkMFAClientProvider;

    private Provider checkinExecutorProvider;

    private Provider checkinExecutorWrapperProvider;

    private Provider<ClipboardWatcherStarter> clipboardWatcherStarterProvider;

    private Provider commandCheckInJobProvider;

    private Provider commandClientProvider;

    /**
     * Scoped CommandManager shared by checkinExecutor(), CommandCheckInJob and EnrollmentActivity.
     * It is created in initialize2 after keyStoreManagerProvider and orgSettingsManagerProvider,
     * which it needs.
     */
    private Provider commandManagerProvider;

    private Provider commandStorageProvider;

    private Provider commonUtilProvider;

    private Provider configurationManagerProvider;

    /**
     * Wraps the Context passed to Factory.create. Its get() always returns that same object, so
     * providers built on it and builder methods using the context field see the same Context.
     */
    private Provider contextProvider;

    private Provider crossIntentStorageProvider;

    private Provider<DTPasswordlessManager> dTPasswordlessManagerProvider;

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

    /**
     * Scoped DeviceTrustInfoStorage shared by SignedInManager, SessionManager, the device-trust
     * view model, settings screens and the restrictions receiver. It is built in initialize2 over
     * the TimedCache and DeviceTrustManager singletons.
     */
    private Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider;

    private Provider<DeviceTrustManager> deviceTrustManagerProvider;

    private Provider deviceTrustOAuthClientProvider;

    private Provider deviceTrustRegisterListenerJobProvider;

    private Provider deviceTrustTaskProvider;

    private Provider deviceTrustUtilProvider;

    private Provider<DeviceTrustViewModelFactory> deviceTrustViewModelFactoryProvider;

    private Provider encryptedTokenStorageProvider;

    private Provider enrollmentManagerProvider;

    private Provider enrollmentPermissionStorageProvider;

    /**
     * An empty DelegateFactory when DeviceAdminHelper's factory receives it; initialize fills it
     * right after the API helper provider is built. DeviceAdminHelper and EnrollmentStateCollector
     * need each other, and this placeholder is what lets both factories exist.
     */
    private Provider enrollmentStateCollectorProvider;

    /**
     * Scoped EnrollmentStateStorage: every OktaActivity, the check-in wrapper, MIMManager,
     * EnrollmentManager and the admin receiver read and write the same object.
     */
    private Provider<EnrollmentStateStorage> enrollmentStateStorageProvider;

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

    /**
     * Assigned a new DelegateFactory in initialize2 before EnrollmentManager's factory, then
     * filled with a DoubleCheck-wrapped MIMManager factory after MIMClient exists, so get() yields
     * one MIMManager per component.
     */
    private Provider mIMManagerProvider;

    private Provider<MIMPermissionCheckerManager> mIMPermissionCheckerManagerProvider;

    private Provider managedAppsStorageProvider;

    private Provider mdmApiClientProvider;

    private Provider<MobileConfigStorage> mobileConfigStorageProvider;

    private Provider nativeAfwManagerProvider;

    private Provider notificationMessageHelperProvider;

    private Provider notificationUtilProvider;

    private Provider oAuthClientImplProvider;

    private Provider oKApiClientProvider;

    private Provider oMMWifiManagerProvider;

    private Provider oktaAppUpgradeSettingsClientProvider;

    private Provider openPreferenceStorageProvider;

    /**
     * Always-present Optional views of the OkHttp, SSL socket factory and trust manager providers,
     * passed to NetworkingModule's HTTP client factory. They are created in initialize before the
     * SSL and PubKeyManager delegates are filled.
     */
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

    private Provider<PinLockoutUtility> pinLockoutUtilityProvider;

    private Provider pinSettingsStorageProvider;

    private Provider postCheckInJobsProvider;

    private Provider preferencesKeyMetadataStorageProvider;

    private Provider provideAfwAccountSupportProvider;

    private Provider provideAfwManagerProvider;

    /**
     * Application context from CommonModule. The unsuffixed field pairs with the builder
     * applicationContextContext2(), and the field ending in 2 pairs with
     * applicationContextContext(); the numbering is swapped between the two paths.
     */
    private Provider provideApplicationContextProvider;

    /**
     * Application context from NetworkingModule, used only by VolleyClientImpl and VersionManager
     * on the provider path; its builder counterpart is applicationContextContext().
     */
    private Provider provideApplicationContextProvider2;

    private Provider provideBaseUrlStorageProvider;

    private Provider provideCertificateManagerProvider;

    private Provider provideClipboardManagerProvider;

    private Provider provideCommandPreferencesProvider;

    /**
     * General OktaModule preferences, the Provider twin of namedCommonPreferences3(). The fields
     * ending in 2 and 3 are the SecurityModule and DeviceTrustModule preferences, twins of
     * namedCommonPreferences6() and namedCommonPreferences7().
     */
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

    /**
     * Scoped MobileJobManager built with the common-library Clock, which is a different class from
     * the framework Clock that most other factories here use.
     */
    private Provider<MobileJobManager> provideMobileJobManagerProvider;

    private Provider provideNetworkClientProvider;

    private Provider provideOAuthClientProvider;

    private Provider provideOkHttpClientProvider;

    private Provider providePersistentPreferencesProvider;

    /**
     * DelegateFactory created empty in initialize and filled in initialize2 with a DoubleCheck, so
     * the SSLSocketFactory is built once from the PubKeyManager singleton and then shared by every
     * OktaHttpClient and by OktaApp.
     */
    private Provider provideSSLSocketFactoryProvider;

    private Provider provideSessionClientProvider;

    private Provider provideSystemKeyManagerProvider;

    private Provider provideTimedCachePreferencesProvider;

    /**
     * Scoped TimedCache shared by LogoManager, EnrollmentPermissionStorage, DeviceTrustInfoStorage
     * and SignedInManager. A second instance would split cached entries between its users.
     */
    private Provider provideTimedCacheProvider;

    private Provider provideTrustManagerProvider;

    private Provider provideUiFutureBooleanProvider;

    private Provider provideWifiManagerProvider;

    /**
     * DelegateFactory filled in initialize2 with a scoped PubKeyManager. The trust manager
     * provider and LoginActivity both resolve through it and so see the same PubKeyManager.
     */
    private Provider<PubKeyManager> pubKeyManagerProvider;

    private Provider pushCommandCheckinProvider;

    /**
     * Unscoped task Providers passed as Providers to AppRegistrationManager, so each operation can
     * obtain a fresh task instead of reusing one.
     */
    private Provider registrationTaskProvider;

    private Provider sAFEActivationStateProvider;

    /**
     * Unscoped, so every get() builds a new SCEPEnrollTask with a new SCEPFactory; SCEPManager
     * receives the Provider itself.
     */
    private Provider sCEPEnrollTaskProvider;

    private Provider sCEPManagerProvider;

    private Provider samsungApiHelperProvider;

    private Provider secureKeyStorageProvider;

    private Provider secureUtilProvider;

    private Provider sessionClientImplProvider;

    private Provider sessionManagerProvider;

    /**
     * Scoped SessionStorage with no dependencies. Network clients, activities, the web client and
     * device-trust tasks all read and write the same session object.
     */
    private Provider<SessionStorage> sessionStorageProvider;

    private Provider sessionSyncTaskProvider;

    private Provider signedInManagerProvider;

    private Provider sitesClientProvider;

    private Provider<SitesManager> sitesManagerProvider;

    private Provider systemKeyManager23Provider;

    /**
     * Scoped ThreadRunner shared by TimedCache, EnrollmentManager, CommandManager, PIN
     * verification and several screens.
     */
    private Provider<ThreadRunner> threadRunnerProvider;

    private Provider tokenClientProvider;

    private Provider tokenManagerProvider;

    private Provider touchSettingStorageProvider;

    private Provider uRLStorageImplProvider;

    private Provider uiJobHandlerProvider;

    private Provider updateRegistrationTaskProvider;

    private Provider upgradeJobProvider;

    private Provider userAgentManagerProvider;

    private Provider<UserAuthUtil> userAuthUtilProvider;

    private Provider userClientProvider;

    private Provider userInfoStorageProvider;

    private Provider userManagerProvider;

    private Provider versionManagerProvider;

    private Provider volleyClientImplProvider;

    private Provider webviewUtilProvider;

    private Provider wifiConfigStorageProvider;

    private final OktaComponentImpl oktaComponentImpl = this;

    /**
     * Kept so builder methods such as versionManager(), organizationClient() and oktaHttpClient()
     * call the same NetworkingModule instance that the Provider factories were created with.
     */
    private final NetworkingModule networkingModule;

    /**
     * The Context given to Factory.create. Builders that take a raw Context (afWUtil(),
     * samsungApiHelper(), sessionManager(), uRLStorageImpl()) use it directly, while the two
     * applicationContext builders pass it through a module.
     */
    private final Context context;

    private final OktaNetworkModule oktaNetworkModule;

    private final OktaModule oktaModule;

    private final CommonModule commonModule;

    private final SecurityModule securityModule;

    private final DeviceTrustModule deviceTrustModule;

    /**
     * Stores the modules and context before wiring, because builder methods called later read
     * these fields. Then runs initialize before initialize2: initialize2 hands providers created
     * in initialize, such as deviceInfoCollectorProvider, enrollmentStateCollectorProvider and
     * pubKeyManagerProvider, to new factories and fills the PubKeyManager and SSL delegates. Run
     * in the other order, initialize2 would pass null fields and leave those delegates empty.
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

      // Builds the first half of the Provider graph, including the empty SSL and PubKeyManager
      // delegates and the enrollment-state and app-registration cycles.
      initialize(oktaModuleParam, networkingModuleParam, oktaNetworkModuleParam, securityModuleParam,
          deviceTrustModuleParam, commonModuleParam, contextParam);
      // Finishes wiring: fills the PubKeyManager and SSL socket factory delegates that initialize
      // left empty, and creates and fills the MIMManager delegate.
      initialize2(oktaModuleParam, networkingModuleParam, oktaNetworkModuleParam, securityModuleParam,
          deviceTrustModuleParam, commonModuleParam, contextParam);
    }

    /**
     * Builds a new storage on the general OktaModule preferences each call.
     * acceptableUseAgreementStorageProvider in initialize2 uses provideCommonPreferencesProvider,
     * the Provider twin of the same module method, so a change of preference source must be made
     * on both paths.
     */
    private AcceptableUseAgreementStorage acceptableUseAgreementStorage() {
      return AcceptableUseAgreementStorage_Factory.newInstance(namedCommonPreferences3());
    }

    /**
     * Uses the raw Context and the context-based DevicePolicyManager. namedDevicePolicyManager2()
     * itself calls afWUtil(), so AfWUtil must not be given namedDevicePolicyManager2(), or the two
     * builders would call each other without end.
     */
    private AfWUtil afWUtil() {
      return new AfWUtil(context, namedDevicePolicyManager());
    }

    /**
     * Builds a new AfwClient each call, with its own MdmApiClient, EnrollmentStorage,
     * BaseUrlStorage, DeviceInfoCollector and OktaHttpClient. Only SessionStorage is shared.
     * Building the HTTP client resolves the SSL socket factory and PubKeyManager singletons, so
     * the first call does noticeable work.
     */
    private AfwClient afwClient() {
      return new AfwClient(mdmApiClient(), userAgentManager(), (SessionStorage) sessionStorageProvider.get(),
          enrollmentStorage(), baseUrlStorage(), deviceInfoCollector(), oktaHttpClient());
    }

    /**
     * Asks OktaModule for the observer each call, passing a new DeviceIdManager on the general
     * preferences.
     */
    private AfwContentObserver afwContentObserver() {
      return OktaModule_ProvideAfwContentObserverFactory.provideAfwContentObserver(oktaModule, deviceIdManager());
    }

    /**
     * A new manager each call. Its AfwClient and DeviceAdminHelper are rebuilt too, so state held
     * in those objects is not shared with other managers.
     */
    private AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager() {
      return new AfwDeviceStatusUpdateManager(deviceComplianceStorage(), afwClient(), deviceAdminHelper(), deviceIdManager());
    }

    /**
     * Built on the MDM preferences (namedCommonPreferences4), not on the general ones, so its data
     * sits apart from values stored through namedCommonPreferences3().
     */
    private AfwManagementTypeStorage afwManagementTypeStorage() {
      return new AfwManagementTypeStorage(namedCommonPreferences4());
    }

    /**
     * Passes DoubleCheck.lazy over the unscoped nativeAfwManagerProvider. NativeAfwManager is
     * created only when the Lazy is first read, and then only once for that Lazy. Each
     * afwManager() call makes its own Lazy, so two AfwManagers never share a native manager
     * instance.
     */
    private AfwManager afwManager() {
      return oktaModule.provideAfwManager(
          applicationContextContext2(),
          afWUtil(),
          DoubleCheck.lazy(nativeAfwManagerProvider));
    }

    /**
     * Creates the receiver through its factory and then fills its five members, so OktaApp
     * receives a ready receiver with its own AfwManager, ConfigurationManager and
     * DeviceAdminHelper.
     */
    private AfwPackageAddedReceiver afwPackageAddedReceiver() {
      return injectAfwPackageAddedReceiver(AfwPackageAddedReceiver_Factory.newInstance());
    }

    /**
     * Wraps the Firebase analytics object that OktaModule provides for the CommonModule
     * application context; a new AnalyticsUtil is built each call.
     */
    private AnalyticsUtil analyticsUtil() {
      return new AnalyticsUtil(firebaseAnalytics());
    }

    /**
     * Authenticates through CachedApiTokenStorage, unlike AppClient, which is given
     * SessionStorage. Both are the component singletons.
     */
    private AppAssignmentClient appAssignmentClient() {
      return new AppAssignmentClient(mdmApiClient(), baseUrlStorage(), (CachedApiTokenStorage) cachedApiTokenStorageProvider.get());
    }

    /**
     * Gets a new framework Clock and a new AppAssignmentClient each call, so assignment state is
     * not shared between the adapter and dialog that receive one.
     */
    private AppAssignmentManager appAssignmentManager() {
      return new AppAssignmentManager(new Clock(), appAssignmentClient());
    }

    /**
     * New client each call with its own MdmApiClient, BaseUrlStorage and DeviceInfoCollector; the
     * argument order differs from AppClient_Factory.create only in how the values are obtained.
     */
    private AppClient appClient() {
      return new AppClient(mdmApiClient(), (SessionStorage) sessionStorageProvider.get(), baseUrlStorage(),
          deviceInfoCollector());
    }

    /**
     * Hands over task Providers rather than built tasks, so a task is created only when the
     * manager asks for one. The deactivation and update tasks depend on JwtHelper, which reads
     * appRegistrationManagerProvider. That delegate uses the unscoped factory, so JwtHelper holds
     * a different AppRegistrationManager from the one returned here.
     */
    private AppRegistrationManager appRegistrationManager() {
      return new AppRegistrationManager(localKeystoreKeyManager(), keyAliasStorage(), registrationTaskProvider,
          activationCheckTaskProvider, deactivationTaskProvider, updateRegistrationTaskProvider);
    }

    /**
     * Built on the general preferences, like appRestrictionStorageProvider, which
     * ConfigurationManager_Factory receives.
     */
    private AppRestrictionStorage appRestrictionStorage() {
      return new AppRestrictionStorage(namedCommonPreferences3());
    }

    /**
     * Needs only the raw Context; each call is a new manager, for example one for LoginActivity
     * and another inside every DeviceTrustUtil.
     */
    private AppRestrictionsManager appRestrictionsManager() {
      return new AppRestrictionsManager(context);
    }

    /**
     * Application context obtained through NetworkingModule, used by VersionManager and
     * VolleyClientImpl. Its Provider twin is provideApplicationContextProvider2, not
     * provideApplicationContextProvider.
     */
    private Context applicationContextContext() {
      return NetworkingModule_ProvideApplicationContextFactory.provideApplicationContext(networkingModule, context);
    }

    /**
     * Application context obtained through CommonModule and used by most builders, including every
     * namedCommonPreferences method except namedCommonPreferences6(). Its Provider twin is
     * provideApplicationContextProvider.
     */
    private Context applicationContextContext2() {
      return CommonModule_ProvideApplicationContextFactory.provideApplicationContext(commonModule, context);
    }

    /**
     * New handler each call over a new OktaHttpClient; OAuthClientImpl takes one, so each OAuth
     * client built by oAuthClientImpl() gets its own handler.
     */
    private BaseHttpRedirectionHandler baseHttpRedirectionHandler() {
      return new BaseHttpRedirectionHandler(userAgentManager(), (SessionStorage) sessionStorageProvider.get(),
          deviceIdentifierStorage(), oktaHttpClient());
    }

    /**
     * OktaModule wraps a new URLStorageImpl each call. customUrlStorage() wraps a separate
     * URLStorageImpl built from the same preferences and context.
     */
    private BaseUrlStorage baseUrlStorage() {
      return OktaModule_ProvideBaseUrlStorageFactory.provideBaseUrlStorage(oktaModule, uRLStorageImpl());
    }

    /**
     * Uses the MDM preferences, matching certificateAliasStorageProvider, which initialize2 builds
     * on provideMDMPreferencesProvider.
     */
    private CertificateAliasStorage certificateAliasStorage() {
      return new CertificateAliasStorage(namedCommonPreferences4());
    }

    /**
     * Passes the context-based DevicePolicyManager, not the afWUtil()-based one, together with new
     * enrollment-state, API-helper and IO objects built for this call.
     */
    private CertificateManager certificateManager() {
      return OktaModule_ProvideCertificateManagerFactory.provideCertificateManager(oktaModule,
          namedDevicePolicyManager(), applicationContextContext2(), enrollmentStateCollector(),
          samsungApiHelper(), iOUtil());
    }

    /**
     * Declared as Object and passed straight to CheckinExecutorWrapper_Factory.newInstance. Each
     * call builds a new executor around the one scoped CommandManager, so every executor drives
     * the same command queue.
     */
    private Object checkinExecutor() {
      return CheckinExecutor_Factory.newInstance((CommandManager) commandManagerProvider.get());
    }

    /**
     * A new wrapper for each injected activity, built over the scoped EnrollmentStateStorage and a
     * new executor; the activities share the storage but not the wrapper.
     */
    private CheckinExecutorWrapper checkinExecutorWrapper() {
      return CheckinExecutorWrapper_Factory.newInstance((EnrollmentStateStorage) enrollmentStateStorageProvider.get(), checkinExecutor());
    }

    /**
     * Each CommandClient receives a newly built EnrollmentManager, which in turn builds exchange,
     * Wi-Fi, key-store and notification objects. Commands that inject a CommandClient therefore
     * construct that whole graph per injection.
     */
    private CommandClient commandClient() {
      return new CommandClient(mdmApiClient(), baseUrlStorage(), enrollmentStorage(), enrollmentManager());
    }

    /**
     * Uses the MDM preferences; the Provider path uses provideMDMPreferencesProvider, so queued
     * commands are read from the same source on both paths.
     */
    private CommandStorage commandStorage() {
      return new CommandStorage(namedCommonPreferences4());
    }

    private CommonUtil commonUtil() {
      return new CommonUtil(context);
    }

    /**
     * Combines a new framework Clock, AfwManager, restriction storage, AfwClient and AfWUtil with
     * the scoped DelAuthCredsCacheManager. The argument order mirrors
     * ConfigurationManager_Factory.create in initialize2.
     */
    private ConfigurationManager configurationManager() {
      return new ConfigurationManager(new Clock(), afwManager(), appRestrictionStorage(), afwClient(), afWUtil(), (DelAuthCredsCacheManager) delAuthCredsCacheManagerProvider.get());
    }

    /**
     * Uses the cross-intent preferences from OktaModule (namedCommonPreferences8), a source
     * separate from the general preferences.
     */
    private CrossIntentStorage crossIntentStorage() {
      return new CrossIntentStorage(namedCommonPreferences8());
    }

    /**
     * Wraps a new URLStorageImpl through OktaModule, so it reads the same preferences as
     * baseUrlStorage() but through a different object.
     */
    private CustomUrlStorage customUrlStorage() {
      return OktaModule_ProvideCustomUrlStorageFactory.provideCustomUrlStorage(oktaModule, uRLStorageImpl());
    }

    /**
     * Passes the IStorage preferences, both DevicePolicyManager variants, a new ServiceUtil, and a
     * Lazy over enrollmentStateCollectorProvider instead of an EnrollmentStateCollector.
     * enrollmentStateCollector() calls deviceAdminHelper(); if this method called
     * enrollmentStateCollector() directly, the two would recurse until the stack overflows. The
     * Lazy defers that lookup until the helper actually needs the collector.
     */
    private DeviceAdminHelper deviceAdminHelper() {
      return OktaModule_ProvideDeviceAdminHelperFactory.provideDeviceAdminHelper(oktaModule,
          namedCommonPreferences5(), afWUtil(), context, namedDevicePolicyManager(),
          namedDevicePolicyManager2(), new ServiceUtil(), DoubleCheck.lazy(enrollmentStateCollectorProvider));
    }

    /**
     * Uses the general preferences, like the DeviceComplianceStorage factory inside
     * afwDeviceStatusUpdateManagerProvider.
     */
    private DeviceComplianceStorage deviceComplianceStorage() {
      return new DeviceComplianceStorage(namedCommonPreferences3());
    }

    /**
     * Pairs the CommonModule application context with a new DeviceIdStorage on the general
     * preferences.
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
     * Reads two preference sources: persistent preferences first and developer-settings
     * preferences fourth. It also takes the scoped PermissionUtil and the context-based
     * DevicePolicyManager. Many builders call this, so one injection can produce several
     * independent collectors.
     */
    private DeviceInfoCollector deviceInfoCollector() {
      return new DeviceInfoCollector(namedCommonPreferences(), (PermissionUtil) permissionUtilProvider.get(),
          applicationContextContext2(), namedCommonPreferences2(), namedDevicePolicyManager());
    }

    /**
     * Combines a new EnrollmentStateCollector, DeviceInfoCollector, ServiceUtil and
     * VersionManager; MIMClient and DeviceStateCommand each receive their own.
     */
    private DeviceStateUtil deviceStateUtil() {
      return new DeviceStateUtil(enrollmentStateCollector(), deviceInfoCollector(), new ServiceUtil(), versionManager());
    }

    /**
     * Takes the scoped DeviceTrustInfoStorage and BrowserTabsStorage, so the JavaScript bridge in
     * each AppWebView sees the same device-trust and tab state as the rest of the app.
     */
    private DeviceTrustJavascriptManager deviceTrustJavascriptManager() {
      return new DeviceTrustJavascriptManager((DeviceTrustInfoStorage) deviceTrustInfoStorageProvider.get(), (BrowserTabsStorage) browserTabsStorageProvider.get());
    }
        /**
         * Builds a new SecureUtil for each storage; both read the general preferences.
         */
        private EncryptedTokenStorage encryptedTokenStorage() {
            return new EncryptedTokenStorage(secureUtil(), namedCommonPreferences3());
        }
        /**
         * OktaModule creates the Firebase analytics object from the CommonModule application
         * context; the only caller here is analyticsUtil().
         */
        private FirebaseAnalytics firebaseAnalytics() {
            return OktaModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(oktaModule, applicationContextContext2());
        }
        /**
         * Uses a new OktaHttpClient, so its TLS setup comes from the shared SSL socket factory and
         * a new trust manager over the PubKeyManager singleton.
         */
        private FeatureClient featureClient() {
            return new FeatureClient(userAgentManager(), oktaHttpClient(), baseUrlStorage(), (SessionStorage) sessionStorageProvider.get());
        }
        /**
         * The exchange list storage and MobileJobManager are singletons; the API helper,
         * AfwManager, SCEPManager, ConfigurationManager and alias storage are rebuilt for each
         * ExchangeManager.
         */
        private ExchangeManager exchangeManager() {
            return new ExchangeManager(samsungApiHelper(), (ExchangeListStorage) exchangeListStorageProvider.get(), afwManager(), enrollmentStateCollector(), sCEPManager(), configurationManager(), certificateAliasStorage(), (MobileJobManager) provideMobileJobManagerProvider.get());
        }
        /**
         * Uses the general preferences, like gcmRegistrationStorageProvider; SignedInManager,
         * MIMClient and OktaApp each get a separate storage over the same source.
         */
        private GcmRegistrationStorage gcmRegistrationStorage() {
            return new GcmRegistrationStorage(namedCommonPreferences3());
        }
        /**
         * A new ConcurrencyFactory, MIM objects, AppRegistrationManager and org-settings manager
         * are built each call; only MobileJobManager is shared.
         */
        private GcmRegistrationManager gcmRegistrationManager() {
            return new GcmRegistrationManager(mIMEnrollmentInfo(), mIMClient(), gcmRegistrationStorage(), (MobileJobManager) provideMobileJobManagerProvider.get(), appRegistrationManager(), deviceTrustUtil(), orgSettingsManager(), new ConcurrencyFactory());
        }
        /**
         * Takes the developer-settings preferences last, matching the
         * provideDeveloperSettingsPreferencesProvider argument in initialize2.
         */
        private DeviceTrustUtil deviceTrustUtil() {
            return new DeviceTrustUtil(deviceInfoCollector(), appRestrictionsManager(), enrollmentStateCollector(), baseUrlStorage(), commonUtil(), userInfoStorage(), namedCommonPreferences2());
        }
        /**
         * Uses the raw Context and a new DeviceInfoCollector each call.
         */
        private IOUtil iOUtil() {
            return new IOUtil(context, deviceInfoCollector());
        }
        /**
         * Backed by the TimedCache singleton and a new framework Clock, so permission entries
         * cached through one instance are visible through another.
         */
        private EnrollmentPermissionStorage enrollmentPermissionStorage() {
            return new EnrollmentPermissionStorage((TimedCache) provideTimedCacheProvider.get(), new Clock());
        }
        /**
         * The MIMManager arrives as a Lazy because mIMClient() calls enrollmentManager() and
         * MIMManager is built from MIMClient; resolving it eagerly would loop. The three
         * preference arguments are the general (namedCommonPreferences3), IStorage
         * (namedCommonPreferences5) and command (namedCommonPreferences9) stores, in the order
         * EnrollmentManager_Factory.create receives them in initialize2.
         */
        private EnrollmentManager enrollmentManager() {
            return new EnrollmentManager(signedInManager(), managedAppsStorage(), samsungApiHelper(), deviceAdminHelper(), exchangeManager(), oMMWifiManager(), (ThreadRunner) threadRunnerProvider.get(), DoubleCheck.lazy(mIMManagerProvider), enrollmentStateCollector(), namedCommonPreferences3(), namedCommonPreferences5(), namedCommonPreferences9(), (EnrollmentStateStorage) enrollmentStateStorageProvider.get(), keyStoreManager(), notificationMessageHelper(), mIMEnrollmentInfo());
        }
        /**
         * Unlike most OktaModule providers, this is an instance method called directly on the
         * module with the raw Context.
         */
        private EnterpriseDeviceManager enterpriseDeviceManager() {
            return oktaModule.provideEnterpriseDeviceManager(context);
        }
        private EnrollmentStorage enrollmentStorage() {
            return new EnrollmentStorage(namedCommonPreferences3());
        }
        /**
         * Each collector builds two DeviceAdminHelpers: one inside samsungApiHelper() and one
         * passed directly. Neither shares state with the other.
         */
        private EnrollmentStateCollector enrollmentStateCollector() {
            return new EnrollmentStateCollector(afWUtil(), samsungApiHelper(), deviceAdminHelper());
        }
    /**
     * Assignment order matters: each create call receives Provider fields assigned earlier in this
     * method, and a field read before its assignment is still null. Where a later object is needed
     * earlier, a DelegateFactory is created first and filled once its own inputs exist.
     */
    @SuppressWarnings("unchecked")
    private void initialize(OktaModule oktaModule, NetworkingModule networkingModule,
        OktaNetworkModule oktaNetworkModule, SecurityModule securityModule,
        DeviceTrustModule deviceTrustModule, CommonModule commonModule, Context context) {

      // InstanceFactory always returns this exact Context; it is the root of every Context-based
      // Provider below.
      this.contextProvider = InstanceFactory.create(context);

      // CommonModule's application-context Provider; every OktaModule preference Provider in this
      // method derives from it.
      this.provideApplicationContextProvider = CommonModule_ProvideApplicationContextFactory.create(commonModule, contextProvider);

      // General OktaModule preferences; this is the source most storages on the Provider path are
      // built on.
      this.provideCommonPreferencesProvider = OktaModule_ProvideCommonPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      this.providePersistentPreferencesProvider = OktaModule_ProvidePersistentPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      // Scoped, so the single PermissionUtil is shared between the Provider graph and builder
      // methods, which call permissionUtilProvider.get().
      this.permissionUtilProvider = DoubleCheck.provider(PermissionUtil_Factory.create(provideApplicationContextProvider));

      this.provideDeveloperSettingsPreferencesProvider = OktaModule_ProvideDeveloperSettingsPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      // Built from the raw context Provider, not the application context, matching
      // namedDevicePolicyManager().
      this.provideContextPolicyManagerProvider = OktaModule_ProvideContextPolicyManagerFactory.create(oktaModule, contextProvider);

      // The argument order (persistent preferences, permission util, application context,
      // developer settings, policy manager) must match the DeviceInfoCollector constructor that
      // deviceInfoCollector() calls.
      this.deviceInfoCollectorProvider = DeviceInfoCollector_Factory.create(providePersistentPreferencesProvider, permissionUtilProvider, provideApplicationContextProvider, provideDeveloperSettingsPreferencesProvider, provideContextPolicyManagerProvider);

      this.iOUtilProvider = IOUtil_Factory.create(contextProvider, deviceInfoCollectorProvider);

      // SecureUtil on the general preferences with IO, device-info and framework-clock inputs;
      // EncryptedTokenStorage and DelAuthCredsCacheStorage are built on this Provider.
      this.secureUtilProvider = SecureUtil_Factory.create(provideCommonPreferencesProvider, iOUtilProvider, deviceInfoCollectorProvider, Clock_Factory.create());

      this.encryptedTokenStorageProvider = EncryptedTokenStorage_Factory.create(secureUtilProvider, provideCommonPreferencesProvider);

      this.touchSettingStorageProvider = TouchSettingStorage_Factory.create(provideCommonPreferencesProvider);

      // Scoped with no inputs, so one CachedApiTokenStorage serves every token, user, session and
      // OAuth client in the component.
      this.cachedApiTokenStorageProvider = DoubleCheck.provider(CachedApiTokenStorage_Factory.create());

      this.deviceIdentifierStorageProvider = DeviceIdentifierStorage_Factory.create(provideCommonPreferencesProvider);

      // NetworkingModule's application context; only Volley and VersionManager use it on this
      // path.
      this.provideApplicationContextProvider2 = NetworkingModule_ProvideApplicationContextFactory.create(networkingModule, contextProvider);

      this.volleyClientImplProvider = VolleyClientImpl_Factory.create(provideApplicationContextProvider2);

      // NetworkingModule picks the network client implementation from the Volley-based one built
      // above; OKApiClient sends requests through it.
      this.provideNetworkClientProvider = NetworkingModule_ProvideNetworkClientFactory.create(networkingModule, volleyClientImplProvider);

      this.versionManagerProvider = VersionManager_Factory.create(provideApplicationContextProvider2);

      this.userAgentManagerProvider = UserAgentManager_Factory.create(versionManagerProvider);

      this.oKApiClientProvider = OKApiClient_Factory.create(provideNetworkClientProvider, userAgentManagerProvider);

      // MdmApiClient combines the Volley-based API client with the device identifier storage.
      this.mdmApiClientProvider = MdmApiClient_Factory.create(oKApiClientProvider, deviceIdentifierStorageProvider);

      this.uRLStorageImplProvider = URLStorageImpl_Factory.create(provideCommonPreferencesProvider, contextProvider);

      // OktaModule exposes URLStorageImpl as BaseUrlStorage; provideCustomUrlStorageProvider wraps
      // the same URLStorageImpl Provider.
      this.provideBaseUrlStorageProvider = OktaModule_ProvideBaseUrlStorageFactory.create(oktaModule, uRLStorageImplProvider);

      this.tokenClientProvider = TokenClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, cachedApiTokenStorageProvider);

      this.logoClientProvider = LogoClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider);

      this.provideTimedCachePreferencesProvider = OktaModule_ProvideTimedCachePreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      // Scoped ThreadRunner, created before the TimedCache that needs it.
      this.threadRunnerProvider = DoubleCheck.provider(ThreadRunner_Factory.create());

      // Scoped TimedCache built from the CommonModule context, a framework Clock, its own
      // preference file and the ThreadRunner singleton; every later cache user shares it.
      this.provideTimedCacheProvider = DoubleCheck.provider(OktaModule_ProvideTimedCacheFactory.create(oktaModule, provideApplicationContextProvider, Clock_Factory.create(), provideTimedCachePreferencesProvider, threadRunnerProvider));

      this.logoManagerProvider = LogoManager_Factory.create(Clock_Factory.create(), logoClientProvider, provideTimedCacheProvider, deviceInfoCollectorProvider, provideCommonPreferencesProvider, contextProvider);

      // Scoped SessionStorage, created before the user client and the other session readers below.
      this.sessionStorageProvider = DoubleCheck.provider(SessionStorage_Factory.create());

      this.userClientProvider = UserClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider, cachedApiTokenStorageProvider);

      // Delegates are filled in once their own dependencies exist.
      this.provideSSLSocketFactoryProvider = new DelegateFactory();
      // Wraps the still-empty SSL delegate. That is allowed because wrapping does not call get();
      // the first get() must come after initialize2 has filled the delegate.
      this.optionalOfSSLSocketFactoryProvider = PresentGuavaOptionalInstanceProvider.of(provideSSLSocketFactoryProvider);

      // Empty until initialize2. The trust manager below must be built now, because the HTTP
      // client Provider depends on it, yet PubKeyManager's factory needs signedInManagerProvider,
      // which is assembled only in initialize2 from providers that lead back to this HTTP client.
      this.pubKeyManagerProvider = new DelegateFactory();
      // The trust manager is built from the PubKeyManager placeholder. Its Provider is unscoped,
      // so each get() asks OktaNetworkModule again.
      this.provideTrustManagerProvider = OktaNetworkModule_ProvideTrustManagerFactory.create(oktaNetworkModule, pubKeyManagerProvider);
      this.optionalOfX509TrustManagerProvider = PresentGuavaOptionalInstanceProvider.of(provideTrustManagerProvider);

      // The OkHttp client Provider uses deviceInfoCollectorProvider and is unscoped, so each HTTP
      // client built on this path gets a new OkHttpClient.
      this.provideOkHttpClientProvider = OktaNetworkModule_ProvideOkHttpClientFactory.create(oktaNetworkModule, deviceInfoCollectorProvider);
      this.optionalOfOkHttpClientProvider = PresentGuavaOptionalInstanceProvider.of(provideOkHttpClientProvider);

      // All three inputs are always-present Optionals, so NetworkingModule's HTTP client factory
      // always receives an SSL socket factory, a trust manager and an OkHttp client.
      this.provideHttpClientProvider = NetworkingModule_ProvideHttpClientFactory.create(networkingModule, optionalOfSSLSocketFactoryProvider, optionalOfX509TrustManagerProvider, optionalOfOkHttpClientProvider);

      // FeatureClient is the first consumer of provideHttpClientProvider. Through
      // OrgSettingsManager it links the HTTP stack to SignedInManager and so back to
      // PubKeyManager.
      this.featureClientProvider = FeatureClient_Factory.create(userAgentManagerProvider, provideHttpClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider);

      this.orgSettingsStorageProvider = OrgSettingsStorage_Factory.create(provideCommonPreferencesProvider, Clock_Factory.create(), deviceInfoCollectorProvider);

      // OrgSettingsManager combines the feature client with org-settings storage; it is unscoped,
      // so each user gets its own.
      this.orgSettingsManagerProvider = OrgSettingsManager_Factory.create(Clock_Factory.create(), featureClientProvider, orgSettingsStorageProvider);

      // Scoped clipboard starter shared by OktaApp and the messaging service, built on the
      // org-settings manager.
      this.clipboardWatcherStarterProvider = DoubleCheck.provider(ClipboardWatcherStarter_Factory.create(orgSettingsManagerProvider, provideApplicationContextProvider));

      // Scoped link manager using a framework Clock, the user client and the clipboard starter
      // singleton.
      this.appLinkManagerProvider = DoubleCheck.provider(AppLinkManager_Factory.create(Clock_Factory.create(), userClientProvider, clipboardWatcherStarterProvider));

      // Scoped config storage over the link manager singleton and the general preferences.
      this.mobileConfigStorageProvider = DoubleCheck.provider(MobileConfigStorage_Factory.create(appLinkManagerProvider, provideCommonPreferencesProvider));

      this.pINRetriesStorageProvider = PINRetriesStorage_Factory.create(provideCommonPreferencesProvider);

      this.pinSettingsStorageProvider = PinSettingsStorage_Factory.create(provideCommonPreferencesProvider);

      this.openPreferenceStorageProvider = OpenPreferenceStorage_Factory.create(provideCommonPreferencesProvider);

      // Scoped, so cached delegated-auth credentials live in one storage object shared by
      // SignedInManager, SessionManager, NativeAfwManager and DelAuthCredsCacheManager.
      this.delAuthCredsCacheStorageProvider = DoubleCheck.provider(DelAuthCredsCacheStorage_Factory.create(secureUtilProvider));

      // Scoped with no inputs; all tab screens and adapters share it.
      this.browserTabsStorageProvider = DoubleCheck.provider(BrowserTabsStorage_Factory.create());

      this.sitesClientProvider = SitesClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider);

      this.authSiteCredClientProvider = AuthSiteCredClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider, sessionStorageProvider);

      // Scoped sites manager combining the sites client and the auth site-cred client, shared by
      // web views, the app list and SignedInManager.
      this.sitesManagerProvider = DoubleCheck.provider(SitesManager_Factory.create(Clock_Factory.create(), sitesClientProvider, authSiteCredClientProvider));

      // MDM and IStorage preference Providers, later used by user info, commands, key metadata,
      // certificate aliases and DeviceAdminHelper.
      this.provideMDMPreferencesProvider = OktaModule_ProvideMDMPreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      this.provideIStoragePreferencesProvider = OktaModule_ProvideIStoragePreferencesFactory.create(oktaModule, provideApplicationContextProvider);

      // UserInfoStorage reads the MDM preferences first and the IStorage preferences second, as
      // userInfoStorage() does with namedCommonPreferences4() and namedCommonPreferences5().
      this.userInfoStorageProvider = UserInfoStorage_Factory.create(provideMDMPreferencesProvider, provideIStoragePreferencesProvider);

      // Scoped user manager shared by SignedInManager, settings, sync screens and the
      // app-registration job.
      this.userManagerProvider = DoubleCheck.provider(UserManager_Factory.create(userClientProvider, userInfoStorageProvider));

      this.enrollmentPermissionStorageProvider = EnrollmentPermissionStorage_Factory.create(provideTimedCacheProvider, Clock_Factory.create());

      this.provideCustomUrlStorageProvider = OktaModule_ProvideCustomUrlStorageFactory.create(oktaModule, uRLStorageImplProvider);

      this.enrollmentStorageProvider = EnrollmentStorage_Factory.create(provideCommonPreferencesProvider);

      // AfwClient on this path receives provideHttpClientProvider, so its requests go through the
      // SSL and PubKeyManager delegates filled later.
      this.afwClientProvider = AfwClient_Factory.create(mdmApiClientProvider, userAgentManagerProvider, sessionStorageProvider, enrollmentStorageProvider, provideBaseUrlStorageProvider, deviceInfoCollectorProvider, provideHttpClientProvider);

      // Scoped AfW account manager shared by SignedInManager, EnrollmentActivity and the admin
      // receiver.
      this.afwAccountManagerProvider = DoubleCheck.provider(AfwAccountManager_Factory.create(Clock_Factory.create(), afwClientProvider));

      this.afWUtilProvider = AfWUtil_Factory.create(contextProvider, provideContextPolicyManagerProvider);

      // Scoped activation state on the IStorage preferences, shared by the API helper,
      // EnrollmentActivity and the activation broadcast receiver.
      this.sAFEActivationStateProvider = DoubleCheck.provider(SAFEActivationState_Factory.create(provideIStoragePreferencesProvider));

      // The second DevicePolicyManager variant, which OktaModule builds from the raw context and
      // AfWUtil; it is the Provider twin of namedDevicePolicyManager2().
      this.provideDevicePolicyManagerProvider = OktaModule_ProvideDevicePolicyManagerFactory.create(oktaModule, contextProvider, afWUtilProvider);

      this.enrollmentStateCollectorProvider = new DelegateFactory();
      // DeviceAdminHelper's factory receives the empty enrollment-state delegate here. The
      // delegate is filled a few statements later with EnrollmentStateCollector_Factory, which in
      // turn takes this DeviceAdminHelper Provider.
      this.provideDeviceAdminHelperProvider = OktaModule_ProvideDeviceAdminHelperFactory.create(oktaModule, provideIStoragePreferencesProvider, afWUtilProvider, contextProvider, provideContextPolicyManagerProvider, provideDevicePolicyManagerProvider, ServiceUtil_Factory.create(), enrollmentStateCollectorProvider);

      this.secureKeyStorageProvider = SecureKeyStorage_Factory.create(provideCommonPreferencesProvider);

      this.provideEnterpriseDeviceManagerProvider = OktaModule_ProvideEnterpriseDeviceManagerFactory.create(oktaModule, contextProvider);

      // The API helper needs DeviceAdminHelper, and EnrollmentStateCollector needs both, so the
      // collector delegate can be filled only after this line.
      this.samsungApiHelperProvider = SamsungApiHelper_Factory.create(sAFEActivationStateProvider, provideDeviceAdminHelperProvider, secureKeyStorageProvider, provideEnterpriseDeviceManagerProvider, contextProvider, iOUtilProvider);

      // enrollmentStateCollectorProvider initialization
      DelegateFactory.setDelegate(enrollmentStateCollectorProvider, EnrollmentStateCollector_Factory.create(afWUtilProvider, samsungApiHelperProvider, provideDeviceAdminHelperProvider));

      // SecurityModule's preferences use the raw context Provider, not the application context,
      // and return the common-library CommonPreferences type, not the framework one.
      this.provideCommonPreferencesProvider2 = SecurityModule_ProvideCommonPreferencesFactory.create(securityModule, contextProvider);

      this.commonUtilProvider = CommonUtil_Factory.create(contextProvider);

      this.keyUtilsProvider = KeyUtils_Factory.create(commonUtilProvider);

      this.passwordGeneratorProvider = PasswordGenerator_Factory.create(commonUtilProvider, keyUtilsProvider);

      // Scoped key database; the metadata DAO below is unscoped, but DbHandler is scoped, so key
      // metadata goes through one handler.
      this.provideKeyDbProvider = DoubleCheck.provider(SecurityModule_ProvideKeyDbFactory.create(securityModule, contextProvider));

      this.provideKeyMetadataDaoProvider = SecurityModule_ProvideKeyMetadataDaoFactory.create(securityModule, provideKeyDbProvider);

      this.dbHandlerProvider = DoubleCheck.provider(DbHandler_Factory.create(provideKeyMetadataDaoProvider));

      // LocalKeyManager uses SecurityModule's preferences and the common-library Clock; mixing up
      // the two Clock classes would not compile, since they are different types.
      this.localKeyManagerProvider = LocalKeyManager_Factory.create(provideCommonPreferencesProvider2, contextProvider, passwordGeneratorProvider, com.okta.lib.android.common.utilities.Clock_Factory.create(), commonUtilProvider, keyUtilsProvider, dbHandlerProvider);

      this.provideLocalKeyManagerProvider = SecurityModule_ProvideLocalKeyManagerFactory.create(securityModule, localKeyManagerProvider);

      // DeviceTrustModule's preferences on the CommonModule application context; key aliases for
      // device registration are stored here.
      this.provideCommonPreferencesProvider3 = DeviceTrustModule_ProvideCommonPreferencesFactory.create(deviceTrustModule, provideApplicationContextProvider);

      this.keyAliasStorageProvider = KeyAliasStorage_Factory.create(provideCommonPreferencesProvider3);

      // The device registration client uses the shared HTTP client Provider, so registration
      // requests inherit the delegated TLS setup.
      this.deviceRegistrationClientProvider = DeviceRegistrationClient_Factory.create(userAgentManagerProvider, provideHttpClientProvider, sessionStorageProvider);

      this.registrationTaskProvider = RegistrationTask_Factory.create(deviceRegistrationClientProvider, provideLocalKeyManagerProvider, keyAliasStorageProvider, keyUtilsProvider);

      this.activationCheckTaskProvider = ActivationCheckTask_Factory.create(deviceRegistrationClientProvider);

      this.systemKeyManager23Provider = SystemKeyManager23_Factory.create(keyUtilsProvider, com.okta.lib.android.common.utilities.Clock_Factory.create(), commonUtilProvider, dbHandlerProvider);

      this.provideSystemKeyManagerProvider = SecurityModule_ProvideSystemKeyManagerFactory.create(securityModule, systemKeyManager23Provider);

      // JwtManager signs with the local and system key managers and the common-library Clock.
      this.jwtManagerProvider = JwtManager_Factory.create(provideLocalKeyManagerProvider, provideSystemKeyManagerProvider, com.okta.lib.android.common.utilities.Clock_Factory.create());

      // Placeholder created before JwtHelper, because JwtHelper needs the manager and the manager
      // needs tasks that need JwtHelper. The delegate is filled two statements later.
      this.appRegistrationManagerProvider = new DelegateFactory();
      // JwtHelper is built on the registration-manager placeholder; the deactivation and update
      // tasks below depend on it.
      this.jwtHelperProvider = JwtHelper_Factory.create(jwtManagerProvider, appRegistrationManagerProvider);

      this.deactivationTaskProvider = DeactivationTask_Factory.create(deviceRegistrationClientProvider, keyAliasStorageProvider, provideLocalKeyManagerProvider, jwtHelperProvider);

      this.updateRegistrationTaskProvider = UpdateRegistrationTask_Factory.create(deviceRegistrationClientProvider, jwtHelperProvider);

      // appRegistrationManagerProvider initialization
      DelegateFactory.setDelegate(appRegistrationManagerProvider, AppRegistrationManager_Factory.create(provideLocalKeyManagerProvider, keyAliasStorageProvider, registrationTaskProvider, activationCheckTaskProvider, deactivationTaskProvider, updateRegistrationTaskProvider));

      this.gcmRegistrationStorageProvider = GcmRegistrationStorage_Factory.create(provideCommonPreferencesProvider);

      // The device-trust OAuth client shares the HTTP client Provider; both device-trust tasks
      // below use it.
      this.deviceTrustOAuthClientProvider = DeviceTrustOAuthClient_Factory.create(userAgentManagerProvider, provideHttpClientProvider);

      this.deviceTrustTaskProvider = DeviceTrustTask_Factory.create(deviceTrustOAuthClientProvider, jwtHelperProvider);

      this.sessionSyncTaskProvider = SessionSyncTask_Factory.create(sessionStorageProvider, deviceTrustOAuthClientProvider);

      this.provideClipboardManagerProvider = DeviceTrustModule_ProvideClipboardManagerFactory.create(deviceTrustModule, provideApplicationContextProvider);

      // Scoped DeviceTrustManager combining the trust task, session sync task and clipboard
      // manager; ClipboardService and MainTabHostActivity receive this same instance.
      this.deviceTrustManagerProvider = DoubleCheck.provider(DeviceTrustManager_Factory.create(deviceTrustTaskProvider, sessionSyncTaskProvider, provideClipboardManagerProvider));

      this.appRestrictionsManagerProvider = AppRestrictionsManager_Factory.create(contextProvider);

    }
    /**
     * Continues wiring after initialize and reads many fields set there. Its last steps
     * (MIMManager, commands, jobs) depend on earlier statements in this method, so statements
     * should only be reordered when all their inputs stay assigned first.
     */
    private void initialize2(OktaModule oktaModule, NetworkingModule networkingModule, OktaNetworkModule oktaNetworkModule,
        SecurityModule securityModule, DeviceTrustModule deviceTrustModule, CommonModule commonModule, Context context) {
      // DeviceTrustUtil's inputs follow the order of the builder deviceTrustUtil(), ending with
      // the developer-settings preferences.
      deviceTrustUtilProvider = DeviceTrustUtil_Factory.create(deviceInfoCollectorProvider,
          appRestrictionsManagerProvider, enrollmentStateCollectorProvider, provideBaseUrlStorageProvider,
          commonUtilProvider, userInfoStorageProvider, provideDeveloperSettingsPreferencesProvider);
      // Scoped; built here because it needs DeviceTrustManager from initialize and DeviceTrustUtil
      // from the line above.
      deviceTrustInfoStorageProvider = DoubleCheck.provider(DeviceTrustInfoStorage_Factory.create(provideTimedCacheProvider,
          Clock_Factory.create(), deviceTrustManagerProvider, deviceTrustUtilProvider, sessionStorageProvider));
      // The assignment inside the argument stores the cross-intent preference Provider in its
      // field and passes that same Provider to the storage factory.
      crossIntentStorageProvider = CrossIntentStorage_Factory.create(provideCrossIntentPreferencesProvider = OktaModule_ProvideCrossIntentPreferencesFactory.create(oktaModule,
          provideApplicationContextProvider));
      // Scoped job manager using the raw context and the common-library Clock.
      provideMobileJobManagerProvider = DoubleCheck.provider(CommonModule_ProvideMobileJobManagerFactory.create(commonModule,
          contextProvider, com.okta.lib.android.common.utilities.Clock_Factory.create()));
      uiJobHandlerProvider = UiJobHandler_Factory.create(Clock_Factory.create());
      // The local alias and the field refer to the same scoped tracker; the alias is passed to
      // NotificationUtil.
      Provider lifecycleTracker = activityLifecycleTrackerProvider = DoubleCheck.provider(ActivityLifecycleTracker_Factory.create());
      notificationUtilProvider = NotificationUtil_Factory.create(uiJobHandlerProvider,
          provideApplicationContextProvider, lifecycleTracker);
      // SignedInManager_Factory takes 37 Providers in the same order as the constructor call in
      // signedInManager(); an argument added or moved on one path must be mirrored on the other.
      // It reads the still-empty appRegistrationManager and enrollment-state delegates only as
      // Provider objects.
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
      // Scoped AppUpgradeSettingsManager, whose client is created inline over the Volley-based API
      // client. The local alias is handed to PubKeyManager right below.
      Provider upgradeSettingsManager = appUpgradeSettingsManagerProvider = DoubleCheck.provider(AppUpgradeSettingsManager_Factory.create(oktaAppUpgradeSettingsClientProvider = OktaAppUpgradeSettingsClient_Factory.create(oKApiClientProvider),
          deviceInfoCollectorProvider, versionManagerProvider, contextProvider, Clock_Factory.create(),
          provideCommonPreferencesProvider));
      // pubKeyManagerProvider and provideSSLSocketFactoryProvider are delegates created earlier to break dependency cycles
      DelegateFactory.setDelegate(pubKeyManagerProvider,
          DoubleCheck.provider(PubKeyManager_Factory.create(signedInManagerProvider,
          deviceInfoCollectorProvider, activityLifecycleTrackerProvider, upgradeSettingsManager)));
      // Wraps the SSL socket factory in DoubleCheck, so one SSLSocketFactory is created from the
      // PubKeyManager singleton and reused by every HTTP client and by OktaApp.
      DelegateFactory.setDelegate(provideSSLSocketFactoryProvider,
          DoubleCheck.provider(OktaNetworkModule_ProvideSSLSocketFactoryFactory.create(oktaNetworkModule,
          pubKeyManagerProvider)));
      // HiddenAppStorage is built on a preference Provider assigned inline to
      // provideHiddenAppPreferencesProvider.
      hiddenAppStorageProvider = HiddenAppStorage_Factory.create(provideHiddenAppPreferencesProvider = OktaModule_ProvideHiddenAppPreferencesFactory.create(oktaModule,
          provideApplicationContextProvider));
      OktaModule_ProvideAfwAccountSupportFactory afwAccountSupportFactory;
      // The local and the field hold the same factory; NativeAfwManager_Factory receives it via
      // the local.
      provideAfwAccountSupportProvider = afwAccountSupportFactory = OktaModule_ProvideAfwAccountSupportFactory.create(oktaModule,
          provideApplicationContextProvider);
      // NativeAfwManager_Factory stays unscoped, so each get() yields a new native manager;
      // afwManager() relies on this together with its own Lazy.
      nativeAfwManagerProvider = NativeAfwManager_Factory.create(secureUtilProvider, iOUtilProvider,
          provideBaseUrlStorageProvider, sessionStorageProvider, deviceInfoCollectorProvider,
          hiddenAppStorageProvider, delAuthCredsCacheStorageProvider, afwAccountSupportFactory,
          AppStoreManager_Factory.create(), provideContextPolicyManagerProvider, permissionUtilProvider,
          afWUtilProvider, touchSettingStorageProvider, pinSettingsStorageProvider,
          orgSettingsStorageProvider, contextProvider, providePersistentPreferencesProvider);
      delAuthCredsCacheClientProvider = DelAuthCredsCacheClient_Factory.create(mdmApiClientProvider,
          deviceInfoCollectorProvider, provideBaseUrlStorageProvider, cachedApiTokenStorageProvider);
      // Scoped DelAuthCredsCacheManager shared by ConfigurationManager, OMMWifiManager,
      // MIMManager, SessionManager and the PIN screens.
      delAuthCredsCacheManagerProvider = DoubleCheck.provider(DelAuthCredsCacheManager_Factory.create(Clock_Factory.create(),
          delAuthCredsCacheStorageProvider, delAuthCredsCacheClientProvider));
      exchangeListStorageProvider = DoubleCheck.provider(ExchangeListStorage_Factory.create(provideCommonPreferencesProvider));
      // Unscoped task factory over a new SCEPFactory; SCEPManager receives this Provider.
      sCEPEnrollTaskProvider = SCEPEnrollTask_Factory.create(SCEPFactory_Factory.create());
      // Scoped PostCheckInJobs shared by OMMWifiManager and EnrollmentActivity.
      postCheckInJobsProvider = DoubleCheck.provider(PostCheckInJobs_Factory.create());
      deviceStateUtilProvider = DeviceStateUtil_Factory.create(enrollmentStateCollectorProvider,
          deviceInfoCollectorProvider, ServiceUtil_Factory.create(), versionManagerProvider);
      managedAppsStorageProvider = ManagedAppsStorage_Factory.create(provideCommonPreferencesProvider);
      // The AfwManager Provider receives nativeAfwManagerProvider itself; how OktaModule uses it
      // is decided by its factory.
      provideAfwManagerProvider = OktaModule_ProvideAfwManagerFactory.create(oktaModule,
          provideApplicationContextProvider, afWUtilProvider, nativeAfwManagerProvider);
      // One statement assigns three fields: PreferencesKeyMetadataStorage on the MDM preferences,
      // OktaModule's KeyMetadataStorage over it, and KeyStoreManager over that with a framework
      // Clock and IOUtil. The local is the same KeyStoreManager factory, cast back to its concrete
      // type for SCEPManager.
      KeyStoreManager_Factory keyStoreManagerFactory = (KeyStoreManager_Factory) (keyStoreManagerProvider = KeyStoreManager_Factory.create(provideKeyMetadataStorageProvider = OktaModule_ProvideKeyMetadataStorageFactory.create(oktaModule,
          preferencesKeyMetadataStorageProvider = PreferencesKeyMetadataStorage_Factory.create(provideMDMPreferencesProvider)),
          Clock_Factory.create(), iOUtilProvider));
      // SCEPManager_Factory receives the context-based policy manager, matching sCEPManager().
      sCEPManagerProvider = SCEPManager_Factory.create(provideContextPolicyManagerProvider,
          provideApplicationContextProvider, activityLifecycleTrackerProvider,
          enrollmentStateCollectorProvider, sCEPEnrollTaskProvider, keyStoreManagerFactory);
      appRestrictionStorageProvider = AppRestrictionStorage_Factory.create(provideCommonPreferencesProvider);
      // ConfigurationManager on this path receives the AfwManager Provider, the restriction
      // storage, AfwClient and AfWUtil Providers, plus the scoped DelAuthCredsCacheManager.
      configurationManagerProvider = ConfigurationManager_Factory.create(Clock_Factory.create(),
          provideAfwManagerProvider, appRestrictionStorageProvider, afwClientProvider, afWUtilProvider,
          delAuthCredsCacheManagerProvider);
      // The certificate alias storage is on the MDM preferences; the local typed alias is passed
      // to ExchangeManager.
      CertificateAliasStorage_Factory certificateAliasStorageFactory = (CertificateAliasStorage_Factory) (certificateAliasStorageProvider = CertificateAliasStorage_Factory.create(provideMDMPreferencesProvider));
      exchangeManagerProvider = ExchangeManager_Factory.create(samsungApiHelperProvider,
          exchangeListStorageProvider, provideAfwManagerProvider, enrollmentStateCollectorProvider,
          sCEPManagerProvider, configurationManagerProvider, certificateAliasStorageFactory, provideMobileJobManagerProvider);
      wifiConfigStorageProvider = WifiConfigStorage_Factory.create(provideCommonPreferencesProvider);
      // The certificate manager Provider uses the context policy manager and the enrollment-state
      // delegate, which is filled by now.
      provideCertificateManagerProvider = OktaModule_ProvideCertificateManagerFactory.create(oktaModule,
          provideContextPolicyManagerProvider, provideApplicationContextProvider,
          enrollmentStateCollectorProvider, samsungApiHelperProvider, iOUtilProvider);
      // The local is the same Wi-Fi manager factory stored in provideWifiManagerProvider; it is
      // passed as the last OMMWifiManager input.
      OktaModule_ProvideWifiManagerFactory wifiManagerFactory = (OktaModule_ProvideWifiManagerFactory) (provideWifiManagerProvider = OktaModule_ProvideWifiManagerFactory.create(oktaModule,
          contextProvider));
      oMMWifiManagerProvider = OMMWifiManager_Factory.create(wifiConfigStorageProvider, contextProvider,
          iOUtilProvider, provideCertificateManagerProvider, enrollmentStateCollectorProvider,
          delAuthCredsCacheManagerProvider, postCheckInJobsProvider, wifiManagerFactory);
      // Delegate so EnrollmentManager can depend on MIMManager before MIMManager is built
      mIMManagerProvider = new DelegateFactory();
      // Command preferences, the Provider twin of namedCommonPreferences9(), are used only as
      // EnrollmentManager's third preference input.
      provideCommandPreferencesProvider = OktaModule_ProvideCommandPreferencesFactory.create(oktaModule,
          provideApplicationContextProvider);
      // Scoped EnrollmentStateStorage built on the enrollment-state delegate, which is filled by
      // now.
      enrollmentStateStorageProvider = DoubleCheck.provider(EnrollmentStateStorage_Factory.create(enrollmentStateCollectorProvider));
      notificationMessageHelperProvider = NotificationMessageHelper_Factory.create(contextProvider,
          deviceInfoCollectorProvider);
      MIMEnrollmentInfo_Factory mimEnrollmentInfoFactory = (MIMEnrollmentInfo_Factory) (mIMEnrollmentInfoProvider = MIMEnrollmentInfo_Factory.create(provideCommonPreferencesProvider,
          enrollmentStorageProvider));
      // EnrollmentManager_Factory receives mIMManagerProvider while it is still an empty delegate.
      // The delegate is filled after MIMClient exists, so MIMManager must not be requested before
      // the constructor returns.
      EnrollmentManager_Factory enrollmentManagerFactory = (EnrollmentManager_Factory) (enrollmentManagerProvider = EnrollmentManager_Factory.create(signedInManagerProvider,
          managedAppsStorageProvider, samsungApiHelperProvider, provideDeviceAdminHelperProvider,
          exchangeManagerProvider, oMMWifiManagerProvider, threadRunnerProvider, mIMManagerProvider,
          enrollmentStateCollectorProvider, provideCommonPreferencesProvider,
          provideIStoragePreferencesProvider, provideCommandPreferencesProvider,
          enrollmentStateStorageProvider, keyStoreManagerProvider, notificationMessageHelperProvider,
          mimEnrollmentInfoFactory));
      // MIMClient takes the EnrollmentManager factory, completing the chain EnrollmentManager ->
      // MIMManager -> MIMClient -> EnrollmentManager that the delegate resolves.
      mIMClientProvider = MIMClient_Factory.create(mdmApiClientProvider, userAgentManagerProvider,
          cachedApiTokenStorageProvider, sessionStorageProvider, enrollmentStorageProvider,
          provideBaseUrlStorageProvider, deviceInfoCollectorProvider, gcmRegistrationStorageProvider,
          deviceStateUtilProvider, orgSettingsManagerProvider, enrollmentStateCollectorProvider,
          provideHttpClientProvider, enrollmentManagerFactory);
      // Fills the MIMManager delegate with a DoubleCheck, so every get() after construction
      // returns the same MIMManager. A second setDelegate on the same DelegateFactory would throw
      // IllegalStateException.
      DelegateFactory.setDelegate(mIMManagerProvider,
          DoubleCheck.provider(MIMManager_Factory.create(Clock_Factory.create(), mIMClientProvider,
          mIMEnrollmentInfoProvider, delAuthCredsCacheManagerProvider, provideMobileJobManagerProvider,
          enrollmentStateStorageProvider, enrollmentStateCollectorProvider, provideCommonPreferencesProvider,
          provideApplicationContextProvider)));
      // Scoped view-model factory on the raw context, shared by the device-trust screens and
      // MainTabHostActivity.
      deviceTrustViewModelFactoryProvider = DoubleCheck.provider(DeviceTrustViewModelFactory_Factory.create(contextProvider));
      appClientProvider = AppClient_Factory.create(mdmApiClientProvider, sessionStorageProvider,
          provideBaseUrlStorageProvider, deviceInfoCollectorProvider);
      // Scoped AppManager over the app client and the MobileConfigStorage singleton.
      appManagerProvider = DoubleCheck.provider(AppManager_Factory.create(Clock_Factory.create(),
          appClientProvider, mobileConfigStorageProvider));
      // Scoped PinLockoutUtility on PIN settings; OktaActivity and DTPinActivity injections both
      // get this instance.
      pinLockoutUtilityProvider = DoubleCheck.provider(PinLockoutUtility_Factory.create(pinSettingsStorageProvider));
      commandClientProvider = CommandClient_Factory.create(mdmApiClientProvider, provideBaseUrlStorageProvider,
          enrollmentStorageProvider, enrollmentManagerProvider);
      commandStorageProvider = CommandStorage_Factory.create(provideMDMPreferencesProvider);
      // Scoped CommandManager using a framework Clock, the command client, a new CommandFactory,
      // KeyStoreManager, the raw context, org settings, the ThreadRunner and MDM-backed command
      // storage.
      commandManagerProvider = DoubleCheck.provider(CommandManager_Factory.create(Clock_Factory.create(),
          commandClientProvider, CommandFactory_Factory.create(), keyStoreManagerProvider, contextProvider,
          orgSettingsManagerProvider, threadRunnerProvider, commandStorageProvider));
      // Scoped DTPasswordlessManager over a future-boolean Provider from OktaModule, stored inline
      // in provideUiFutureBooleanProvider.
      dTPasswordlessManagerProvider = DoubleCheck.provider(DTPasswordlessManager_Factory.create(provideUiFutureBooleanProvider = OktaModule_ProvideUiFutureBooleanFactory.create(oktaModule,
          ConcurrencyFactory_Factory.create())));
      // Nested assignments build SessionClientImpl, wrap it through OktaModule as the session
      // client Provider, and pass that into SessionManager's factory.
      sessionManagerProvider = SessionManager_Factory.create(provideSessionClientProvider = OktaModule_ProvideSessionClientFactory.create(oktaModule,
          sessionClientImplProvider = SessionClientImpl_Factory.create(mdmApiClientProvider,
          sessionStorageProvider, provideBaseUrlStorageProvider, cachedApiTokenStorageProvider)),
          sessionStorageProvider, provideBaseUrlStorageProvider, provideCustomUrlStorageProvider,
          delAuthCredsCacheStorageProvider, delAuthCredsCacheManagerProvider, contextProvider,
          deviceTrustInfoStorageProvider, deviceInfoCollectorProvider);
      // The redirection handler Provider goes through the shared HTTP client; the local typed
      // alias feeds CheckMFAClient.
      BaseHttpRedirectionHandler_Factory redirectionHandlerFactory = (BaseHttpRedirectionHandler_Factory) (baseHttpRedirectionHandlerProvider = BaseHttpRedirectionHandler_Factory.create(userAgentManagerProvider,
          sessionStorageProvider, deviceIdentifierStorageProvider, provideHttpClientProvider));
      checkMFAClientProvider = CheckMFAClient_Factory.create(provideBaseUrlStorageProvider, redirectionHandlerFactory);
      // Scoped PIN verification manager; PINManager below and the PIN activities share it through
      // PINManager.
      pINVerificationManagerProvider = DoubleCheck.provider(PINVerificationManager_Factory.create(secureUtilProvider,
          threadRunnerProvider));
      // Scoped PINManager combining the token storage, session manager, MFA client, retries
      // storage and verification manager.
      pINManagerProvider = DoubleCheck.provider(PINManager_Factory.create(Clock_Factory.create(),
          cachedApiTokenStorageProvider, sessionManagerProvider, checkMFAClientProvider,
          pINRetriesStorageProvider, pINVerificationManagerProvider));
      acceptableUseAgreementStorageProvider = AcceptableUseAgreementStorage_Factory.create(provideCommonPreferencesProvider);
      // Scoped permission checker; EnrollmentActivity, MainTabHostActivity and SettingsFragment
      // share one.
      mIMPermissionCheckerManagerProvider = DoubleCheck.provider(MIMPermissionCheckerManager_Factory.create(Clock_Factory.create(),
          mIMClientProvider, samsungApiHelperProvider, secureKeyStorageProvider,
          acceptableUseAgreementStorageProvider, enrollmentPermissionStorageProvider, afWUtilProvider,
          provideApplicationContextProvider, enrollmentStateCollectorProvider));
      // OAuthClientImpl is stored in its own field and wrapped through OktaModule; TokenManager
      // receives the wrapped Provider.
      provideOAuthClientProvider = OktaModule_ProvideOAuthClientFactory.create(oktaModule,
          oAuthClientImplProvider = OAuthClientImpl_Factory.create(provideBaseUrlStorageProvider,
          mdmApiClientProvider, baseHttpRedirectionHandlerProvider));
      tokenManagerProvider = TokenManager_Factory.create(Clock_Factory.create(), provideOAuthClientProvider,
          cachedApiTokenStorageProvider);
      // Scoped AuthManager shared by the sign-in activities and the password-sync fragments.
      authManagerProvider = DoubleCheck.provider(AuthManager_Factory.create(Clock_Factory.create(),
          tokenManagerProvider, sessionManagerProvider, sessionStorageProvider,
          deviceIdentifierStorageProvider));
      userAuthUtilProvider = DoubleCheck.provider(UserAuthUtil_Factory.create());
      // PushCommandCheckin is wrapped by OktaModule as the push command Provider that
      // pushCommandFactory() hands to each PushCommandFactory.
      provideIPushCommandProvider = OktaModule_ProvideIPushCommandFactory.create(oktaModule,
          pushCommandCheckinProvider = PushCommandCheckin_Factory.create(provideMobileJobManagerProvider));
      // Scoped upgrade util; OktaApp receives it and UpgradeJob is built on it.
      appUpgradeUtilProvider = DoubleCheck.provider(AppUpgradeUtil_Factory.create(enrollmentStateCollectorProvider,
          deviceInfoCollectorProvider, provideAfwManagerProvider, providePersistentPreferencesProvider,
          provideApplicationContextProvider));
      // The local is the same DeviceIdStorage factory stored in deviceIdStorageProvider, passed on
      // to DeviceIdManager.
      DeviceIdStorage_Factory deviceIdStorageFactory = (DeviceIdStorage_Factory) (deviceIdStorageProvider = DeviceIdStorage_Factory.create(provideCommonPreferencesProvider));
      deviceIdManagerProvider = DeviceIdManager_Factory.create(provideApplicationContextProvider, deviceIdStorageFactory);
      // Nested assignment stores DeviceComplianceStorage's factory and the status-update manager's
      // factory; the local alias feeds the sync job.
      AfwDeviceStatusUpdateManager_Factory deviceStatusUpdateManagerFactory = (AfwDeviceStatusUpdateManager_Factory) (afwDeviceStatusUpdateManagerProvider = AfwDeviceStatusUpdateManager_Factory.create(deviceComplianceStorageProvider = DeviceComplianceStorage_Factory.create(provideCommonPreferencesProvider),
          afwClientProvider, provideDeviceAdminHelperProvider, deviceIdManagerProvider));
      afwDeviceStatusSyncJobProvider = AfwDeviceStatusSyncJob_Factory.create(deviceIdManagerProvider, deviceStatusUpdateManagerFactory,
          provideCommonPreferencesProvider);
      // The device-state sync job reads MIMClient and the scoped MIMManager.
      deviceStateSyncJobProvider = DeviceStateSyncJob_Factory.create(mIMClientProvider, mIMManagerProvider);
      CheckinExecutor_Factory checkinExecutorFactory = (CheckinExecutor_Factory) (checkinExecutorProvider = CheckinExecutor_Factory.create(commandManagerProvider));
      // The check-in wrapper Provider pairs EnrollmentStateStorage with the executor factory,
      // mirroring checkinExecutorWrapper().
      checkinExecutorWrapperProvider = CheckinExecutorWrapper_Factory.create(enrollmentStateStorageProvider,
          checkinExecutorFactory);
      OktaModule_ProvideJobParamsFactory jobParamsFactory = (OktaModule_ProvideJobParamsFactory) (provideJobParamsProvider = OktaModule_ProvideJobParamsFactory.create(oktaModule));
      // CommandCheckInJob receives the wrapper, OktaModule's job parameters, the enrollment-state
      // collector and the CommandManager singleton.
      commandCheckInJobProvider = CommandCheckInJob_Factory.create(checkinExecutorWrapperProvider, jobParamsFactory,
          enrollmentStateCollectorProvider, commandManagerProvider);
      // AppRegistrationJob's inputs include the registration-manager delegate, filled in
      // initialize.
      appRegistrationJobProvider = AppRegistrationJob_Factory.create(appRegistrationManagerProvider,
          deviceInfoCollectorProvider, userInfoStorageProvider, provideBaseUrlStorageProvider,
          gcmRegistrationStorageProvider, userManagerProvider, commonUtilProvider, sessionStorageProvider);
      deviceTrustRegisterListenerJobProvider = DeviceTrustRegisterListenerJob_Factory.create(provideApplicationContextProvider);
      gcmRegistrationManagerProvider = GcmRegistrationManager_Factory.create(mIMEnrollmentInfoProvider,
          mIMClientProvider, gcmRegistrationStorageProvider, provideMobileJobManagerProvider,
          appRegistrationManagerProvider, deviceTrustUtilProvider, orgSettingsManagerProvider,
          ConcurrencyFactory_Factory.create());
      // The local is the same Firebase messaging factory as the field; it feeds CMRegistrationJob.
      OktaModule_ProvideFirebaseMessagingFactory firebaseMessagingFactory = (OktaModule_ProvideFirebaseMessagingFactory) (provideFirebaseMessagingProvider = OktaModule_ProvideFirebaseMessagingFactory.create(oktaModule));
      cMRegistrationJobProvider = CMRegistrationJob_Factory.create(deviceInfoCollectorProvider,
          gcmRegistrationManagerProvider, firebaseMessagingFactory);
      afwAppRestrictionJobProvider = AfwAppRestrictionJob_Factory.create(configurationManagerProvider,
          enrollmentStateCollectorProvider);
      upgradeJobProvider = UpgradeJob_Factory.create(appUpgradeUtilProvider, mIMManagerProvider,
          provideCommonPreferencesProvider, provideAfwManagerProvider, providePersistentPreferencesProvider);
      // Scoped WebviewUtil; every WebClient shares it.
      webviewUtilProvider = DoubleCheck.provider(WebviewUtil_Factory.create());
    }
        /**
         * Shares the DeviceTrustManager, MobileJobManager and DTPasswordlessManager singletons
         * with the activities, and builds a new DeviceInfoCollector, NotificationMessageHelper and
         * DeviceTrustUtil for the service. The developer-settings preferences come from the same
         * module method DeviceTrustUtil reads internally.
         */
        private ClipboardService injectClipboardService(ClipboardService service) {
            ClipboardService_MembersInjector.injectDeviceTrustManager(service, deviceTrustManagerProvider.get());
            ClipboardService_MembersInjector.injectDeviceInfoCollector(service, deviceInfoCollector());
            ClipboardService_MembersInjector.injectMobileJobManager(service, provideMobileJobManagerProvider.get());
            ClipboardService_MembersInjector.injectDtPasswordlessManager(service, dTPasswordlessManagerProvider.get());
            ClipboardService_MembersInjector.injectNotificationMessageHelper(service, notificationMessageHelper());
            ClipboardService_MembersInjector.injectDeviceTrustUtil(service, deviceTrustUtil());
            ClipboardService_MembersInjector.injectDeveloperSettings(service, namedCommonPreferences2());
            return service;
        }
        /**
         * Sets the sixteen members every OktaActivity subclass receives, then the scoped
         * BrowserTabsStorage, the same object BrowserActivity and BrowserTabListAdapter get.
         */
        private BrowserTabsActivity injectBrowserTabsActivity(BrowserTabsActivity activity) {
            // Of the OktaActivity members, PinLockoutUtility, ActivityLifecycleTracker,
            // EnrollmentStateStorage and AppUpgradeSettingsManager come from scoped providers; the
            // others are built for this activity alone.
            OktaActivity_MembersInjector.injectPinLockoutUtility(activity, pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(activity, uiJobHandler());
            // signedInManager() builds a full SignedInManager with 37 inputs each time, so every
            // activity injection pays that cost and gets its own instance.
            OktaActivity_MembersInjector.injectSignedInManager(activity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(activity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(activity,
                    activityLifecycleTrackerProvider.get());
            OktaActivity_MembersInjector.injectServiceUtil(activity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(activity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(activity, enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(activity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(activity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(activity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(activity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(activity,
                    appUpgradeSettingsManagerProvider.get());
            OktaActivity_MembersInjector.injectClock(activity, new Clock());
            OktaActivity_MembersInjector.injectPrefs(activity, namedCommonPreferences3());
            OktaActivity_MembersInjector.injectDeviceInfoCollector(activity, deviceInfoCollector());
            BrowserTabsActivity_MembersInjector.injectBrowserTabsStorage(activity, browserTabsStorageProvider.get());
            return activity;
        }
        /**
         * Only dependency is the scoped tab storage, so the adapter lists the same tabs the
         * browser activities change.
         */
        private BrowserTabListAdapter injectBrowserTabListAdapter(BrowserTabListAdapter adapter) {
            BrowserTabListAdapter_MembersInjector.injectBrowserTabsStorage(adapter, browserTabsStorageProvider.get());
            return adapter;
        }
        /**
         * BrowserActivity gets a DeviceInfoCollector through both the OktaActivity and
         * BrowserActivity injectors; these are separate deviceInfoCollector() calls, so the two
         * fields hold distinct objects.
         */
        private BrowserActivity injectBrowserActivity(BrowserActivity activity) {
            OktaActivity_MembersInjector.injectPinLockoutUtility(activity, pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(activity, uiJobHandler());
            OktaActivity_MembersInjector.injectSignedInManager(activity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(activity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(activity,
                    activityLifecycleTrackerProvider.get());
            OktaActivity_MembersInjector.injectServiceUtil(activity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(activity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(activity, enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(activity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(activity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(activity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(activity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(activity,
                    appUpgradeSettingsManagerProvider.get());
            OktaActivity_MembersInjector.injectClock(activity, new Clock());
            OktaActivity_MembersInjector.injectPrefs(activity, namedCommonPreferences3());
            OktaActivity_MembersInjector.injectDeviceInfoCollector(activity, deviceInfoCollector());
            // SessionStorage and BrowserTabsStorage are the shared singletons; the URL and
            // identifier storages are new per injection.
            BrowserActivity_MembersInjector.injectSessionStorage(activity, sessionStorageProvider.get());
            BrowserActivity_MembersInjector.injectBrowserTabsStorage(activity, browserTabsStorageProvider.get());
            BrowserActivity_MembersInjector.injectBaseURLStorage(activity, baseUrlStorage());
            BrowserActivity_MembersInjector.injectDeviceIdentifierStorage(activity, deviceIdentifierStorage());
            BrowserActivity_MembersInjector.injectDeviceInfoCollector(activity, deviceInfoCollector());
            return activity;
        }
        /**
         * The boot receiver gets a new OrgSettingsManager and the shared MobileJobManager.
         */
        private BootBroadcastReceiver injectBootBroadcastReceiver(BootBroadcastReceiver receiver) {
            BootBroadcastReceiver_MembersInjector.injectOrgSettingsManager(receiver, orgSettingsManager());
            BootBroadcastReceiver_MembersInjector.injectMobileJobManager(receiver,
                    provideMobileJobManagerProvider.get());
            return receiver;
        }
        /**
         * The web view gets the sites manager singleton plus new site-flow, user-agent,
         * device-info, JavaScript bridge and URL objects.
         */
        private AppWebView injectAppWebView(AppWebView view) {
            AppWebView_MembersInjector.injectSitesManager(view, sitesManagerProvider.get());
            AppWebView_MembersInjector.injectSiteFlowManager(view, siteFlowManager());
            AppWebView_MembersInjector.injectUserAgentManager(view, userAgentManager());
            AppWebView_MembersInjector.injectDeviceInfoCollector(view, deviceInfoCollector());
            AppWebView_MembersInjector.injectDeviceTrustJavascriptManager(view, deviceTrustJavascriptManager());
            AppWebView_MembersInjector.injectBaseUrlStorage(view, baseUrlStorage());
            return view;
        }
        /**
         * The upgrade receiver needs only the shared MobileJobManager.
         */
        private AppUpgradeReceiver injectAppUpgradeReceiver(AppUpgradeReceiver receiver) {
            AppUpgradeReceiver_MembersInjector.injectMobileJobManager(receiver,
                    provideMobileJobManagerProvider.get());
            return receiver;
        }
        /**
         * The fragment receives the component's raw Context directly, along with the shared link
         * and app managers.
         */
        private AppTabsFragment injectAppTabsFragment(AppTabsFragment fragment) {
            AppTabsFragment_MembersInjector.injectAppLinkManager(fragment, appLinkManagerProvider.get());
            AppTabsFragment_MembersInjector.injectAppManager(fragment, appManagerProvider.get());
            AppTabsFragment_MembersInjector.injectContext(fragment, context);
            AppTabsFragment_MembersInjector.injectDeviceInfoCollector(fragment, deviceInfoCollector());
            return fragment;
        }
        /**
         * AppManager and MobileConfigStorage are singletons shared with the app list and adapter.
         */
        private AppStoreFragment injectAppStoreFragment(AppStoreFragment fragment) {
            AppStoreFragment_MembersInjector.injectAppManager(fragment, appManagerProvider.get());
            AppStoreFragment_MembersInjector.injectMobileConfigStorage(fragment, mobileConfigStorageProvider.get());
            AppStoreFragment_MembersInjector.injectDeviceInfoCollector(fragment, deviceInfoCollector());
            return fragment;
        }
        /**
         * A new EnrollmentStateCollector, CommandClient and ConfigurationManager per command; each
         * CommandClient builds its own EnrollmentManager.
         */
        private AppRestrictionsCommand injectAppRestrictionsCommand(AppRestrictionsCommand command) {
            AppRestrictionsCommand_MembersInjector.injectEnrollmentStateCollector(command, enrollmentStateCollector());
            AppRestrictionsCommand_MembersInjector.injectCommandClient(command, commandClient());
            AppRestrictionsCommand_MembersInjector.injectConfigurationManager(command, configurationManager());
            AppRestrictionsCommand_MembersInjector.injectMobileJobManager(command,
                    provideMobileJobManagerProvider.get());
            return command;
        }
        /**
         * Restriction changes reach the shared DeviceTrustInfoStorage, so device-trust state read
         * elsewhere reflects them.
         */
        private AppRestrictionsChangedReceiver injectAppRestrictionsChangedReceiver(
                AppRestrictionsChangedReceiver receiver) {
            AppRestrictionsChangedReceiver_MembersInjector.injectAppRestrictionsManager(receiver,
                    appRestrictionsManager());
            AppRestrictionsChangedReceiver_MembersInjector.injectDeviceTrustInfoStorage(receiver,
                    deviceTrustInfoStorageProvider.get());
            return receiver;
        }
        /**
         * The command's AfwManager, collector and client are new objects for this command only.
         */
        private AppPermissionCommand injectAppPermissionCommand(AppPermissionCommand command) {
            AppPermissionCommand_MembersInjector.injectAfwManager(command, afwManager());
            AppPermissionCommand_MembersInjector.injectEnrollmentStateCollector(command, enrollmentStateCollector());
            AppPermissionCommand_MembersInjector.injectCommandClient(command, commandClient());
            return command;
        }
        /**
         * Config storage is shared; the open-preference storage is new and backed by the general
         * preferences.
         */
        private AppOpenDialogFragment injectAppOpenDialogFragment(AppOpenDialogFragment fragment) {
            AppOpenDialogFragment_MembersInjector.injectMobileConfigStorage(fragment,
                    mobileConfigStorageProvider.get());
            AppOpenDialogFragment_MembersInjector.injectOpenPreferenceStorage(fragment, openPreferenceStorage());
            return fragment;
        }
        /**
         * Both managers are singletons, so this view and AppListFragment work on the same link
         * data.
         */
        private AppListView injectAppListView(AppListView view) {
            AppListView_MembersInjector.injectAppLinkManager(view, appLinkManagerProvider.get());
            AppListView_MembersInjector.injectSitesManager(view, sitesManagerProvider.get());
            return view;
        }
        /**
         * The view-model factory singleton is shared with the device-trust screens.
         */
        private AppListFragment injectAppListFragment(AppListFragment fragment) {
            AppListFragment_MembersInjector.injectAppLinkManager(fragment, appLinkManagerProvider.get());
            AppListFragment_MembersInjector.injectDeviceTrustViewModelFactory(fragment,
                    deviceTrustViewModelFactoryProvider.get());
            return fragment;
        }
        /**
         * The adapter receives the Volley network client directly, plus a new AppStoreManager
         * created with new, since no Provider for it is stored.
         */
        private AppListAdapter injectAppListAdapter(AppListAdapter adapter) {
            AppListAdapter_MembersInjector.injectAppAssignmentManager(adapter, appAssignmentManager());
            AppListAdapter_MembersInjector.injectMobileConfigStorage(adapter, mobileConfigStorageProvider.get());
            AppListAdapter_MembersInjector.injectOpenPreferenceStorage(adapter, openPreferenceStorage());
            AppListAdapter_MembersInjector.injectClient(adapter, volleyClient());
            AppListAdapter_MembersInjector.injectAppStoreManager(adapter, new AppStoreManager());
            AppListAdapter_MembersInjector.injectMetricTracker(adapter, metricTracker());
            AppListAdapter_MembersInjector.injectDeviceTrustUtil(adapter, deviceTrustUtil());
            AppListAdapter_MembersInjector.injectBaseUrlStorage(adapter, baseUrlStorage());
            AppListAdapter_MembersInjector.injectDeviceInfoCollector(adapter, deviceInfoCollector());
            return adapter;
        }
        /**
         * ManagedAppsStorage on the general preferences and a new AppStoreManager.
         */
        private AppItemListAdapter injectAppItemListAdapter(AppItemListAdapter adapter) {
            AppItemListAdapter_MembersInjector.injectManagedAppsStorage(adapter, managedAppsStorage());
            AppItemListAdapter_MembersInjector.injectAppStoreManager(adapter, new AppStoreManager());
            return adapter;
        }
        /**
         * A new AppAssignmentManager per dialog, each with its own client.
         */
        private AppAssignmentDialogFragment injectAppAssignmentDialogFragment(AppAssignmentDialogFragment fragment) {
            AppAssignmentDialogFragment_MembersInjector.injectAppAssignmentManager(fragment, appAssignmentManager());
            return fragment;
        }
        /**
         * The command gets a new CommandClient and AfwManager.
         */
        private AppActionCommand injectAppActionCommand(AppActionCommand command) {
            AppActionCommand_MembersInjector.injectCommandClient(command, commandClient());
            AppActionCommand_MembersInjector.injectAfwManager(command, afwManager());
            return command;
        }
        /**
         * The fragment receives a newly built EnrollmentManager with its whole dependency tree.
         */
        private AfwUnenrollConfirmationFragment injectAfwUnenrollConfirmationFragment(
                AfwUnenrollConfirmationFragment fragment) {
            AfwUnenrollConfirmationFragment_MembersInjector.injectEnrollmentManager(fragment, enrollmentManager());
            return fragment;
        }
        /**
         * passcodePolicyManager() builds its own PasscodePolicyUtil internally, separate from the
         * one injected next, so the two fields hold different utils.
         */
        private AfwPlayStoreFragment injectAfwPlayStoreFragment(AfwPlayStoreFragment fragment) {
            AfwPlayStoreFragment_MembersInjector.injectDeviceAdminHelper(fragment, deviceAdminHelper());
            AfwPlayStoreFragment_MembersInjector.injectPasscodePolicyManager(fragment, passcodePolicyManager());
            AfwPlayStoreFragment_MembersInjector.injectPasscodePolicyUtil(fragment, passcodePolicyUtil());
            return fragment;
        }
        /**
         * Shared body for afwPackageAddedReceiver() and inject(AfwPackageAddedReceiver); only
         * MobileJobManager is a singleton among the five members.
         */
        private AfwPackageAddedReceiver injectAfwPackageAddedReceiver(AfwPackageAddedReceiver receiver) {
            AfwPackageAddedReceiver_MembersInjector.injectAfwManager(receiver, afwManager());
            AfwPackageAddedReceiver_MembersInjector.injectConfigurationManager(receiver, configurationManager());
            AfwPackageAddedReceiver_MembersInjector.injectDeviceAdminHelper(receiver, deviceAdminHelper());
            AfwPackageAddedReceiver_MembersInjector.injectEnrollmentState(receiver, enrollmentStateCollector());
            AfwPackageAddedReceiver_MembersInjector.injectMobileJobManager(receiver,
                    provideMobileJobManagerProvider.get());
            return receiver;
        }
        /**
         * Org settings, metric tracker and the user-info-backed util are all new per fragment.
         */
        private AcceptableUseAgreementFragment injectAcceptableUseAgreementFragment(
                AcceptableUseAgreementFragment fragment) {
            AcceptableUseAgreementFragment_MembersInjector.injectOrgSettingsManager(fragment, orgSettingsManager());
            AcceptableUseAgreementFragment_MembersInjector.injectTracker(fragment, metricTracker());
            AcceptableUseAgreementFragment_MembersInjector.injectOmmUtil(fragment, oMMUtil());
            return fragment;
        }
        /**
         * Needs only a DeviceInfoCollector.
         */
        private EnrollmentAgreementFragment injectEnrollmentAgreementFragment(EnrollmentAgreementFragment enrollmentAgreementFragment) {
            EnrollmentAgreementFragment_MembersInjector.injectDeviceInfoCollector(enrollmentAgreementFragment, deviceInfoCollector());
            return enrollmentAgreementFragment;
        }
        /**
         * The heaviest injection: after the sixteen OktaActivity members it adds about thirty
         * enrollment members, several of which (EnrollmentManager, ConfigurationManager, the admin
         * receiver) build large subgraphs of their own.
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
            // The first get() on mIMManagerProvider after construction creates the MIMManager
            // singleton through the delegate filled in initialize2.
            EnrollmentActivity_MembersInjector.injectMimManager(enrollmentActivity, (MIMManager) mIMManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectAfwManager(enrollmentActivity, afwManager());
            // gcmRegistrationManager() builds its own MIMClient, which builds yet another
            // EnrollmentManager, distinct from the one injected further down.
            EnrollmentActivity_MembersInjector.injectGcmRegistrationManager(enrollmentActivity, gcmRegistrationManager());
            EnrollmentActivity_MembersInjector.injectMimPermissionCheckerManager(enrollmentActivity, (MIMPermissionCheckerManager) mIMPermissionCheckerManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectAfwAccountManager(enrollmentActivity, (AfwAccountManager) afwAccountManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectSamsungApiHelper(enrollmentActivity, samsungApiHelper());
            EnrollmentActivity_MembersInjector.injectDeviceAdminHelper(enrollmentActivity, deviceAdminHelper());
            // The activation state is the scoped object also held by the API helper and the
            // activation broadcast receiver.
            EnrollmentActivity_MembersInjector.injectLicenseManagerState(enrollmentActivity, (SAFEActivationState) sAFEActivationStateProvider.get());
            EnrollmentActivity_MembersInjector.injectDelAuthCredsCacheManager(enrollmentActivity, (DelAuthCredsCacheManager) delAuthCredsCacheManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectAcceptableUseAgreementStorage(enrollmentActivity, acceptableUseAgreementStorage());
            EnrollmentActivity_MembersInjector.injectEnrollmentState(enrollmentActivity, enrollmentStateCollector());
            EnrollmentActivity_MembersInjector.injectCertificateManager(enrollmentActivity, certificateManager());
            EnrollmentActivity_MembersInjector.injectPostCheckInJobs(enrollmentActivity, (PostCheckInJobs) postCheckInJobsProvider.get());
            EnrollmentActivity_MembersInjector.injectAfwManagementTypeStorage(enrollmentActivity, afwManagementTypeStorage());
            EnrollmentActivity_MembersInjector.injectTracker(enrollmentActivity, metricTracker());
            EnrollmentActivity_MembersInjector.injectOmmUtil(enrollmentActivity, oMMUtil());
            EnrollmentActivity_MembersInjector.injectEnrollmentManager(enrollmentActivity, enrollmentManager());
            // spydrsafeDeviceAdminReceiver() creates a receiver and fills its 24 members here, so
            // the activity gets a fully set-up receiver of its own.
            EnrollmentActivity_MembersInjector.injectSpydrsafeDeviceAdminReceiver(enrollmentActivity, spydrsafeDeviceAdminReceiver());
            EnrollmentActivity_MembersInjector.injectConfigurationManager(enrollmentActivity, configurationManager());
            // The CommandManager singleton is shared with check-in jobs and executors.
            EnrollmentActivity_MembersInjector.injectCommandManager(enrollmentActivity, (CommandManager) commandManagerProvider.get());
            EnrollmentActivity_MembersInjector.injectProfileInflationStorage(enrollmentActivity, profileInflationStorage());
            return enrollmentActivity;
        }
        /**
         * The view model gets the shared DeviceTrustInfoStorage and a new util and tracker.
         */
        private DeviceTrustViewModel injectDeviceTrustViewModel(DeviceTrustViewModel deviceTrustViewModel) {
            DeviceTrustViewModel_MembersInjector.injectDeviceTrustInfoStorage(deviceTrustViewModel, (DeviceTrustInfoStorage) deviceTrustInfoStorageProvider.get());
            DeviceTrustViewModel_MembersInjector.injectDeviceTrustUtil(deviceTrustViewModel, deviceTrustUtil());
            DeviceTrustViewModel_MembersInjector.injectMetricTracker(deviceTrustViewModel, metricTracker());
            return deviceTrustViewModel;
        }
        /**
         * After the OktaActivity members, adds the scoped view-model factory and a new tracker and
         * util.
         */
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
         * A new CommandClient and DeviceStateUtil per command.
         */
        private DeviceStateCommand injectDeviceStateCommand(DeviceStateCommand deviceStateCommand) {
            DeviceStateCommand_MembersInjector.injectCommandClient(deviceStateCommand, commandClient());
            DeviceStateCommand_MembersInjector.injectDeviceStateUtil(deviceStateCommand, deviceStateUtil());
            return deviceStateCommand;
        }
        /**
         * Storage and job manager singletons give the developer screen the live objects used by
         * the rest of the app.
         */
        private DeveloperSettingsFragment injectDeveloperSettingsFragment(DeveloperSettingsFragment developerSettingsFragment) {
            DeveloperSettingsFragment_MembersInjector.injectDeviceTrustInfoStorage(developerSettingsFragment, (DeviceTrustInfoStorage) deviceTrustInfoStorageProvider.get());
            DeveloperSettingsFragment_MembersInjector.injectOrgSettingsStorage(developerSettingsFragment, orgSettingsStorage());
            DeveloperSettingsFragment_MembersInjector.injectMobileJobManager(developerSettingsFragment, (MobileJobManager) provideMobileJobManagerProvider.get());
            DeveloperSettingsFragment_MembersInjector.injectDelAuthCredsCacheStorage(developerSettingsFragment, (DelAuthCredsCacheStorage) delAuthCredsCacheStorageProvider.get());
            return developerSettingsFragment;
        }
        /**
         * After the OktaActivity members, DTSplashActivity gets its own MetricTracker and
         * DeviceTrustUtil.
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
         * Fills OktaActivity, PinActivity, BaseVerifyUserActivity and DTPinActivity members in
         * class order.
         */
        private DTPinActivity injectDTPinActivity(DTPinActivity dTPinActivity) {
            OktaActivity_MembersInjector.injectPinLockoutUtility(dTPinActivity, (PinLockoutUtility) pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(dTPinActivity, uiJobHandler());
            OktaActivity_MembersInjector.injectSignedInManager(dTPinActivity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(dTPinActivity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(dTPinActivity, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
            OktaActivity_MembersInjector.injectServiceUtil(dTPinActivity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(dTPinActivity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(dTPinActivity, (EnrollmentStateStorage) enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(dTPinActivity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(dTPinActivity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(dTPinActivity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(dTPinActivity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(dTPinActivity, (AppUpgradeSettingsManager) appUpgradeSettingsManagerProvider.get());
            OktaActivity_MembersInjector.injectClock(dTPinActivity, new Clock());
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
            // Set from the same scoped provider as the OktaActivity field above, so both fields
            // point to one PinLockoutUtility.
            DTPinActivity_MembersInjector.injectPinLockoutUtility(dTPinActivity, (PinLockoutUtility) pinLockoutUtilityProvider.get());
            DTPinActivity_MembersInjector.injectMetricTracker(dTPinActivity, metricTracker());
            DTPinActivity_MembersInjector.injectDeviceTrustUtil(dTPinActivity, deviceTrustUtil());
            return dTPinActivity;
        }
        /**
         * Device-trust fragments share the view-model factory singleton; tracker and util are new.
         */
        private DTChicletSecureDeviceFragment injectDTChicletSecureDeviceFragment(DTChicletSecureDeviceFragment dTChicletSecureDeviceFragment) {
            DTChicletSecureDeviceFragment_MembersInjector.injectDeviceTrustViewModelFactory(dTChicletSecureDeviceFragment, (DeviceTrustViewModelFactory) deviceTrustViewModelFactoryProvider.get());
            DTChicletSecureDeviceFragment_MembersInjector.injectMetricTracker(dTChicletSecureDeviceFragment, metricTracker());
            DTChicletSecureDeviceFragment_MembersInjector.injectDeviceTrustUtil(dTChicletSecureDeviceFragment, deviceTrustUtil());
            return dTChicletSecureDeviceFragment;
        }
        /**
         * Same as the secure-device fragment plus a new AnimationHelper.
         */
        private DTChicletOMFragment injectDTChicletOMFragment(DTChicletOMFragment dTChicletOMFragment) {
            DTChicletOMFragment_MembersInjector.injectDeviceTrustViewModelFactory(dTChicletOMFragment, (DeviceTrustViewModelFactory) deviceTrustViewModelFactoryProvider.get());
            DTChicletOMFragment_MembersInjector.injectMetricTracker(dTChicletOMFragment, metricTracker());
            DTChicletOMFragment_MembersInjector.injectDeviceTrustUtil(dTChicletOMFragment, deviceTrustUtil());
            DTChicletOMFragment_MembersInjector.injectAnimationHelper(dTChicletOMFragment, new AnimationHelper());
            return dTChicletOMFragment;
        }
        /**
         * The error fragment needs no view-model factory.
         */
        private DTChicletErrorFragment injectDTChicletErrorFragment(DTChicletErrorFragment dTChicletErrorFragment) {
            DTChicletErrorFragment_MembersInjector.injectMetricTracker(dTChicletErrorFragment, metricTracker());
            DTChicletErrorFragment_MembersInjector.injectDeviceTrustUtil(dTChicletErrorFragment, deviceTrustUtil());
            return dTChicletErrorFragment;
        }
        /**
         * Same member pattern as the other device-trust fragments.
         */
        private DTChicletEnrollFragment injectDTChicletEnrollFragment(DTChicletEnrollFragment dTChicletEnrollFragment) {
            DTChicletEnrollFragment_MembersInjector.injectDeviceTrustViewModelFactory(dTChicletEnrollFragment, (DeviceTrustViewModelFactory) deviceTrustViewModelFactoryProvider.get());
            DTChicletEnrollFragment_MembersInjector.injectMetricTracker(dTChicletEnrollFragment, metricTracker());
            DTChicletEnrollFragment_MembersInjector.injectDeviceTrustUtil(dTChicletEnrollFragment, deviceTrustUtil());
            return dTChicletEnrollFragment;
        }
        /**
         * The observer comes from OktaModule over a new DeviceIdManager.
         */
        private ContentObserverService injectContentObserverService(ContentObserverService contentObserverService) {
            ContentObserverService_MembersInjector.injectAfwContentObserver(contentObserverService, afwContentObserver());
            return contentObserverService;
        }
    /**
     * The push factory wraps the push command Provider; the registration manager is new; the
     * clipboard starter is shared.
     */
    private MyFcmListenerService injectMyFcmListenerService(MyFcmListenerService instance) {
      MyFcmListenerService_MembersInjector.injectPushCommandFactory(instance, pushCommandFactory());
      MyFcmListenerService_MembersInjector.injectGcmRegistrationManager(instance, gcmRegistrationManager());
      MyFcmListenerService_MembersInjector.injectClipboardWatcherStarter(instance, clipboardWatcherStarterProvider.get());
      return instance;
    }
    /**
     * Passes the eight job Providers themselves, so MobileJobCreator obtains a new job each time
     * it asks and builds nothing up front.
     */
    private MobileJobCreator injectMobileJobCreator(MobileJobCreator instance) {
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
     * MainTabHostActivity receives SignedInManager twice, once for OktaActivity and once for
     * itself, from two signedInManager() calls, so the two fields hold different objects.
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
      MainTabHostActivity_MembersInjector.injectAppStoreManager(instance, new AppStoreManager());
      MainTabHostActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      MainTabHostActivity_MembersInjector.injectEnrollmentState(instance, enrollmentStateCollector());
      MainTabHostActivity_MembersInjector.injectTracker(instance, metricTracker());
      MainTabHostActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      MainTabHostActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      MainTabHostActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      MainTabHostActivity_MembersInjector.injectMobileJobManager(instance, provideMobileJobManagerProvider.get());
      // The DeviceTrustManager singleton is the same one ClipboardService uses.
      MainTabHostActivity_MembersInjector.injectDeviceTrustManager(instance, deviceTrustManagerProvider.get());
      MainTabHostActivity_MembersInjector.injectPinSettingsManager(instance, pinSettingsManager());
      MainTabHostActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      MainTabHostActivity_MembersInjector.injectDeviceTrustViewModelFactory(instance, deviceTrustViewModelFactoryProvider.get());
      MainTabHostActivity_MembersInjector.injectThreadRunner(instance, threadRunnerProvider.get());
      return instance;
    }
    /**
     * A new user-agent manager and device-info collector per web view.
     */
    private MFAWebView injectMFAWebView(MFAWebView instance) {
      MFAWebView_MembersInjector.injectUserAgentManager(instance, userAgentManager());
      MFAWebView_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }
    /**
     * MFAActivity gets its own SignedInManager and DeviceInfoCollector on top of the OktaActivity
     * ones, plus a new TokenManager built over a new OAuth client.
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
      MFAActivity_MembersInjector.injectSessionStorage(instance, sessionStorageProvider.get());
      MFAActivity_MembersInjector.injectDeviceIdentifierStorage(instance, deviceIdentifierStorage());
      MFAActivity_MembersInjector.injectTokenManager(instance, tokenManager());
      MFAActivity_MembersInjector.injectBaseURLStorage(instance, baseUrlStorage());
      MFAActivity_MembersInjector.injectPinSettingsManager(instance, pinSettingsManager());
      MFAActivity_MembersInjector.injectKeyboardManager(instance, keyboardManager());
      MFAActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }
    /**
     * A new LogoManager per view, sharing only the TimedCache.
     */
    private LogoView injectLogoView(LogoView instance) {
      LogoView_MembersInjector.injectLogoManager(instance, logoManager());
      return instance;
    }
    /**
     * Fills three layers: OktaActivity, SignInActivity, then LoginActivity. NotificationUtil is
     * requested twice from separate builder calls, and SignedInManager twice, so each layer's
     * field holds its own object.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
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
      SignInActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
      SignInActivity_MembersInjector.injectPlayServices(instance, new PlayServices());
      SignInActivity_MembersInjector.injectVersionManager(instance, versionManager());
      SignInActivity_MembersInjector.injectUserAuthUtil(instance, userAuthUtilProvider.get());
      SignInActivity_MembersInjector.injectPinSettingsManager(instance, pinSettingsManager());
      SignInActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      LoginActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      LoginActivity_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      LoginActivity_MembersInjector.injectImeVisibilityManager(instance, new IMEVisibilityManager());
      LoginActivity_MembersInjector.injectAppRestrictionsManager(instance, appRestrictionsManager());
      LoginActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      LoginActivity_MembersInjector.injectCrossIntentStorage(instance, crossIntentStorage());
      LoginActivity_MembersInjector.injectOrganizationClient(instance, organizationClient());
      // This is the same PubKeyManager the trust manager and SSL socket factory were built from.
      LoginActivity_MembersInjector.injectPubKeyManager(instance, pubKeyManagerProvider.get());
      return instance;
    }
    /**
     * Needs only an IOUtil.
     */
    private GlobalCertActivity injectGlobalCertActivity(GlobalCertActivity instance) {
      GlobalCertActivity_MembersInjector.injectIoUtil(instance, iOUtil());
      return instance;
    }
    /**
     * A command with eight members, including new PasswordPolicies and MobileManagedOpenIn objects
     * created with new.
     */
    private GetPolicyCommand injectGetPolicyCommand(GetPolicyCommand instance) {
      GetPolicyCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      GetPolicyCommand_MembersInjector.injectAfwManager(instance, afwManager());
      GetPolicyCommand_MembersInjector.injectEnrollmentStateCollector(instance, enrollmentStateCollector());
      GetPolicyCommand_MembersInjector.injectCommandClient(instance, commandClient());
      GetPolicyCommand_MembersInjector.injectAfwDeviceStatusUpdateManager(instance, afwDeviceStatusUpdateManager());
      GetPolicyCommand_MembersInjector.injectPasscodePolicyManager(instance, passcodePolicyManager());
      GetPolicyCommand_MembersInjector.injectPasswordPolicies(instance, new PasswordPolicies());
      GetPolicyCommand_MembersInjector.injectMobileManagedOpenIn(instance, new MobileManagedOpenIn());
      return instance;
    }
    /**
     * A new command client and app client per command.
     */
    private GetAppInventoryCommand injectGetAppInventoryCommand(GetAppInventoryCommand instance) {
      GetAppInventoryCommand_MembersInjector.injectCommandClient(instance, commandClient());
      GetAppInventoryCommand_MembersInjector.injectAppClient(instance, appClient());
      return instance;
    }
    /**
     * Only a new AppStoreManager.
     */
    private ForceUpgradeActivity injectForceUpgradeActivity(ForceUpgradeActivity instance) {
      ForceUpgradeActivity_MembersInjector.injectAppStoreManager(instance, new AppStoreManager());
      return instance;
    }
    /**
     * The lock command gets a new DeviceAdminHelper, helper and client.
     */
    private ForceLockCommand injectForceLockCommand(ForceLockCommand instance) {
      ForceLockCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      ForceLockCommand_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      ForceLockCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }
    /**
     * ExchangeManager and SCEPManager are built separately, so each holds its own SCEPManager.
     */
    private ExchangeCommand injectExchangeCommand(ExchangeCommand instance) {
      ExchangeCommand_MembersInjector.injectCommandClient(instance, commandClient());
      ExchangeCommand_MembersInjector.injectExchangeManager(instance, exchangeManager());
      ExchangeCommand_MembersInjector.injectScepManager(instance, sCEPManager());
      ExchangeCommand_MembersInjector.injectEnrollmentStateCollector(instance, enrollmentStateCollector());
      return instance;
    }
    /**
     * Includes the ThreadRunner singleton; the tracker and util are new.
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
    /**
     * A new tracker and util on the user-info storage.
     */
    private EnrollmentHelpMainActivity injectEnrollmentHelpMainActivity(
        EnrollmentHelpMainActivity instance) {
      EnrollmentHelpMainActivity_MembersInjector.injectTracker(instance, metricTracker());
      EnrollmentHelpMainActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      return instance;
    }
    /**
     * A new DeviceAdminHelper and command client.
     */
    private ResetPasscodeCommand injectResetPasscodeCommand(ResetPasscodeCommand instance) {
      ResetPasscodeCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      ResetPasscodeCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }
    /**
     * OMMWifiManager is rebuilt for the command, including its certificate manager and Wi-Fi
     * manager.
     */
    private RemoveWifiCommand injectRemoveWifiCommand(RemoveWifiCommand instance) {
      RemoveWifiCommand_MembersInjector.injectOmmWifiManager(instance, oMMWifiManager());
      RemoveWifiCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }
    /**
     * The SCEP command gets its own SCEPManager and a certificate alias storage on the MDM
     * preferences.
     */
    private SCEPCommand injectSCEPCommand(SCEPCommand instance) {
      SCEPCommand_MembersInjector.injectCommandClient(instance, commandClient());
      SCEPCommand_MembersInjector.injectOrgSettingsManager(instance, orgSettingsManager());
      SCEPCommand_MembersInjector.injectScepManager(instance, sCEPManager());
      SCEPCommand_MembersInjector.injectCertificateAliasStorage(instance, certificateAliasStorage());
      return instance;
    }
    /**
     * Only the scoped activation state.
     */
    private SAFEActivationBroadcastReceiver injectSAFEActivationBroadcastReceiver(
        SAFEActivationBroadcastReceiver instance) {
      SAFEActivationBroadcastReceiver_MembersInjector.injectSafeActivationState(instance, (SAFEActivationState) sAFEActivationStateProvider.get());
      return instance;
    }
    /**
     * Used by notificationMessageHelper() after the helper is created from the Context; it adds
     * the DeviceInfoCollector.
     */
    private NotificationMessageHelper injectNotificationMessageHelper(
        NotificationMessageHelper instance) {
      NotificationMessageHelper_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }
    /**
     * After the OktaActivity, PinActivity and BaseVerifyUserActivity members, adds a new
     * PinConfigurationManager.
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
      BaseVerifyUserActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      BaseVerifyUserActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      BaseVerifyUserActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      BaseVerifyUserActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      PinForFingerprintActivity_MembersInjector.injectPinConfigurationManager(instance, pinConfigurationManager());
      return instance;
    }
    /**
     * NewPinActivity gets a second RxFingerprintUtil, EncryptedTokenStorage and
     * TouchSettingStorage of its own plus a new PinVerificationUtil created with new.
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
      OktaActivity_MembersInjector.injectClock(instance, new Clock());
      OktaActivity_MembersInjector.injectPrefs(instance, namedCommonPreferences3());
      OktaActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      PinActivity_MembersInjector.injectPinManager(instance, (PINManager) pINManagerProvider.get());
      PinActivity_MembersInjector.injectNotificationUtil(instance, notificationUtil());
      NewPinActivity_MembersInjector.injectPinConfigurationManager(instance, pinConfigurationManager());
      NewPinActivity_MembersInjector.injectPinRetriesStorage(instance, pINRetriesStorage());
      NewPinActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      NewPinActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      NewPinActivity_MembersInjector.injectCachedApiTokenStorage(instance, (CachedApiTokenStorage) cachedApiTokenStorageProvider.get());
      NewPinActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      NewPinActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      NewPinActivity_MembersInjector.injectPinVerificationUtil(instance, new PinVerificationUtil());
      return instance;
    }
    /**
     * Like the Play Store fragment, the policy manager carries its own PasscodePolicyUtil separate
     * from the injected one.
     */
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
     * Sets the application object's nineteen members, among them a fully injected
     * MobileJobCreator, admin receiver and package receiver, and the SSL socket factory singleton.
     */
    private OktaApp injectOktaApp(OktaApp instance) {
      OktaApp_MembersInjector.injectGcmRegistrationManager(instance, gcmRegistrationManager());
      OktaApp_MembersInjector.injectGcmRegistrationStorage(instance, gcmRegistrationStorage());
      OktaApp_MembersInjector.injectProfileInflationStorage(instance, profileInflationStorage());
      OktaApp_MembersInjector.injectSignedInManager(instance, signedInManager());
      OktaApp_MembersInjector.injectNotificationMessageHelper(instance, notificationMessageHelper());
      OktaApp_MembersInjector.injectLifecycle(instance, (ActivityLifecycleTracker) activityLifecycleTrackerProvider.get());
      OktaApp_MembersInjector.injectAppUtil(instance, (AppUpgradeUtil) appUpgradeUtilProvider.get());
      OktaApp_MembersInjector.injectPlayServices(instance, new PlayServices());
      OktaApp_MembersInjector.injectMobileJobManager(instance, (MobileJobManager) provideMobileJobManagerProvider.get());
      OktaApp_MembersInjector.injectMobileJobCreator(instance, mobileJobCreator());
      OktaApp_MembersInjector.injectEnrollmentStateCollector(instance, enrollmentStateCollector());
      OktaApp_MembersInjector.injectServiceUtil(instance, new ServiceUtil());
      OktaApp_MembersInjector.injectAfWUtil(instance, afWUtil());
      OktaApp_MembersInjector.injectSpydrsafeDeviceAdminReceiver(instance, spydrsafeDeviceAdminReceiver());
      OktaApp_MembersInjector.injectAfwPackageAddedReceiver(instance, afwPackageAddedReceiver());
      // The first get() here builds the PubKeyManager and SSLSocketFactory singletons through the
      // delegates filled in initialize2.
      OktaApp_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) provideSSLSocketFactoryProvider.get());
      OktaApp_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      OktaApp_MembersInjector.injectClipboardWatcherStarter(instance, (ClipboardWatcherStarter) clipboardWatcherStarterProvider.get());
      // Calls OktaModule directly instead of provideFirebaseMessagingProvider; both go through the
      // same module method.
      OktaApp_MembersInjector.injectFirebaseMessaging(instance, OktaModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging(oktaModule));
      return instance;
    }
    /**
     * Needs only an IOUtil.
     */
    private ScriptExecutor injectScriptExecutor(ScriptExecutor instance) {
      ScriptExecutor_MembersInjector.injectIoUtil(instance, iOUtil());
      return instance;
    }
    /**
     * The settings screen gets sixteen members; the permission checker, state storage, token
     * storage and ThreadRunner are shared, and the rest are new.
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
      SettingsFragment_MembersInjector.injectPlayServices(instance, new PlayServices());
      return instance;
    }
    /**
     * The drawer shares the UserManager singleton.
     */
    private SettingsDrawerFragment injectSettingsDrawerFragment(SettingsDrawerFragment instance) {
      SettingsDrawerFragment_MembersInjector.injectMimEnrollmentInfo(instance, mIMEnrollmentInfo());
      SettingsDrawerFragment_MembersInjector.injectVersionManager(instance, versionManager());
      SettingsDrawerFragment_MembersInjector.injectUserManager(instance, (UserManager) userManagerProvider.get());
      SettingsDrawerFragment_MembersInjector.injectEnrollmentState(instance, enrollmentStateCollector());
      return instance;
    }
    /**
     * Only an AfWUtil.
     */
    private PasscodeCompliantFragment injectPasscodeCompliantFragment(
        PasscodeCompliantFragment instance) {
      PasscodeCompliantFragment_MembersInjector.injectAfWUtil(instance, afWUtil());
      return instance;
    }
    /**
     * AuthManager and UserManager are shared; URL storages and KeyboardManager are new.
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
    /**
     * AuthManager and UserAuthUtil are shared singletons.
     */
    private PasswordSyncFragment injectPasswordSyncFragment(PasswordSyncFragment instance) {
      PasswordSyncFragment_MembersInjector.injectAuthManager(instance, (AuthManager) authManagerProvider.get());
      PasswordSyncFragment_MembersInjector.injectBaseURLStorage(instance, baseUrlStorage());
      PasswordSyncFragment_MembersInjector.injectCustomURLStorage(instance, customUrlStorage());
      PasswordSyncFragment_MembersInjector.injectUserAuthUtil(instance, (UserAuthUtil) userAuthUtilProvider.get());
      return instance;
    }
    /**
     * Only PermissionUtil is shared; the tracker, util and permission storage are new.
     */
    private SecureMyDeviceActivity injectSecureMyDeviceActivity(
        SecureMyDeviceActivity instance) {
      SecureMyDeviceActivity_MembersInjector.injectTracker(instance, metricTracker());
      SecureMyDeviceActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      SecureMyDeviceActivity_MembersInjector.injectEnrollmentPermissionStorage(instance, enrollmentPermissionStorage());
      SecureMyDeviceActivity_MembersInjector.injectPermissionUtil(instance, (PermissionUtil) permissionUtilProvider.get());
      return instance;
    }
    /**
     * KeyUtils over a new CommonUtil, used by passwordGenerator() and localKeyManager().
     */
    private KeyUtils keyUtils() {
      return new KeyUtils(commonUtil());
    }
    /**
     * A new KeyStoreManager over new key metadata storage, a framework Clock and IOUtil for each
     * call.
     */
    private KeyStoreManager keyStoreManager() {
      return new KeyStoreManager(keyMetadataStorage(), new Clock(), iOUtil());
    }
    /**
     * OktaModule wraps a new PreferencesKeyMetadataStorage, which reads the MDM preferences.
     */
    private KeyMetadataStorage keyMetadataStorage() {
      return OktaModule_ProvideKeyMetadataStorageFactory.provideKeyMetadataStorage(oktaModule, preferencesKeyMetadataStorage());
    }
    /**
     * Uses DeviceTrustModule's preferences, the common-library CommonPreferences type, matching
     * keyAliasStorageProvider.
     */
    private KeyAliasStorage keyAliasStorage() {
      return new KeyAliasStorage(namedCommonPreferences7());
    }
    /**
     * After the OktaActivity members, SplashActivity gets a second SignedInManager, a
     * KeyStoreManager and a TamperDetectionManager.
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
      SplashActivity_MembersInjector.injectTracker(instance, metricTracker());
      SplashActivity_MembersInjector.injectOmmUtil(instance, oMMUtil());
      return instance;
    }
    /**
     * Fills OktaActivity and SignInActivity members, then its own; UserManager and UserAuthUtil
     * are the shared singletons.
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
      UnauthorizedActivity_MembersInjector.injectUserAuthUtil(instance, (UserAuthUtil) userAuthUtilProvider.get());
      UnauthorizedActivity_MembersInjector.injectDeviceInfoCollector(instance, deviceInfoCollector());
      return instance;
    }
    /**
     * TouchActivity shares SessionStorage, CachedApiTokenStorage, PINManager and ThreadRunner with
     * the rest of the app.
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
     * Sets 24 members; only SessionStorage, EnrollmentStateStorage and AfwAccountManager are
     * scoped, and every other member is built for this receiver.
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
      SpydrsafeDeviceAdminReceiver_MembersInjector.injectDeviceInfo(instance, deviceInfoCollector());
      return instance;
    }
    /**
     * WebClient shares the sites manager, session storage and WebviewUtil singletons.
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
     * VerifyPinActivity adds its own SignedInManager, the AuthManager singleton and the
     * DelAuthCredsCacheManager singleton after the PIN members.
     */
    private VerifyPinActivity injectVerifyPinActivity(VerifyPinActivity instance) {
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
      BaseVerifyUserActivity_MembersInjector.injectRxFingerprintUtil(instance, rxFingerprintUtil());
      BaseVerifyUserActivity_MembersInjector.injectTouchSettingStorage(instance, touchSettingStorage());
      BaseVerifyUserActivity_MembersInjector.injectPinSettingsStorage(instance, pinSettingsStorage());
      BaseVerifyUserActivity_MembersInjector.injectEncryptedTokenStorage(instance, encryptedTokenStorage());
      VerifyPinActivity_MembersInjector.injectSignedInManager(instance, signedInManager());
      VerifyPinActivity_MembersInjector.injectAuthManager(instance, (AuthManager) authManagerProvider.get());
      VerifyPinActivity_MembersInjector.injectPlayServices(instance, new PlayServices());
      VerifyPinActivity_MembersInjector.injectDelAuthCredsCacheManager(instance, (DelAuthCredsCacheManager) delAuthCredsCacheManagerProvider.get());
      VerifyPinActivity_MembersInjector.injectProfileInflationStorage(instance, profileInflationStorage());
      return instance;
    }
    /**
     * Only a new OMMWifiManager.
     */
    private WifiPasswordSyncActivity injectWifiPasswordSyncActivity(
        WifiPasswordSyncActivity instance) {
      WifiPasswordSyncActivity_MembersInjector.injectOmmWifiManager(instance, oMMWifiManager());
      return instance;
    }
    /**
     * A new DeviceAdminHelper and command client.
     */
    private WipeCommand injectWipeCommand(WipeCommand instance) {
      WipeCommand_MembersInjector.injectDeviceAdminHelper(instance, deviceAdminHelper());
      WipeCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }
    /**
     * The Wi-Fi command gets its own OMMWifiManager and WifiConfigStorage, both on the general
     * preferences.
     */
    private WifiCommand injectWifiCommand(WifiCommand instance) {
      WifiCommand_MembersInjector.injectOmmWifiManager(instance, oMMWifiManager());
      WifiCommand_MembersInjector.injectWifiConfigStorage(instance, wifiConfigStorage());
      WifiCommand_MembersInjector.injectCommandClient(instance, commandClient());
      return instance;
    }
        /**
         * A new framework Clock and OAuth client with the token storage singleton, so refreshed
         * tokens land in the shared storage.
         */
        private TokenManager tokenManager() {
            return new TokenManager(new Clock(), oAuthClient(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())));
        }
        /**
         * Built through the factory's newInstance with a new MdmApiClient and BaseUrlStorage; only
         * the token storage is shared.
         */
        private TokenClient tokenClient() {
            return TokenClient_Factory.newInstance(mdmApiClient(), baseUrlStorage(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())));
        }
        /**
         * Uses the CommonModule application context.
         */
        private TamperDetectionManager tamperDetectionManager() {
            return new TamperDetectionManager(applicationContextContext2());
        }
        /**
         * Creates the receiver through its factory and fills it; OktaApp and EnrollmentActivity
         * each get their own receiver.
         */
        private SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver() {
            return injectSpydrsafeDeviceAdminReceiver(SpydrsafeDeviceAdminReceiver_Factory.newInstance());
        }
        /**
         * The site-flow manager pairs a new client with the ThreadRunner singleton.
         */
        private SiteFlowManager siteFlowManager() {
            return new SiteFlowManager(siteFlowClient(),
                    ((ThreadRunner) (threadRunnerProvider.get())));
        }
        /**
         * The site-flow client goes through a new OktaHttpClient.
         */
        private SiteFlowClient siteFlowClient() {
            return new SiteFlowClient(userAgentManager(),
                    ((SessionStorage) (sessionStorageProvider.get())), baseUrlStorage(),
                    deviceIdentifierStorage(), oktaHttpClient());
        }
        /**
         * The 37 arguments are in the order of SignedInManager_Factory.create in initialize2.
         * Twelve come from scoped providers and the rest are built per call, so state held by
         * objects such as OrgSettingsManager or the AppRegistrationManager is not shared between
         * two SignedInManagers.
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
        /**
         * SessionManager takes the raw Context, unlike most builders that pass an application
         * context.
         */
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
         * New session client implementation over a new MdmApiClient and URL storage with the
         * shared session and token storages.
         */
        private SessionClientImpl sessionClientImpl() {
            return new SessionClientImpl(mdmApiClient(),
                    ((SessionStorage) (sessionStorageProvider.get())), baseUrlStorage(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())));
        }
        /**
         * OktaModule wraps the implementation as the SessionClient interface.
         */
        private SessionClient sessionClient() {
            return OktaModule_ProvideSessionClientFactory.provideSessionClient(oktaModule,
                    sessionClientImpl());
        }
        /**
         * Uses the general preferences, like secureUtilProvider, with a framework Clock.
         */
        private SecureUtil secureUtil() {
            return new SecureUtil(namedCommonPreferences3(), iOUtil(), deviceInfoCollector(),
                    new Clock());
        }
        /**
         * The secure key storage is on the general preferences.
         */
        private SecureKeyStorage secureKeyStorage() {
            return new SecureKeyStorage(namedCommonPreferences3());
        }
        /**
         * Takes the scoped activation state, a new DeviceAdminHelper and secure key storage,
         * OktaModule's enterprise device manager and the raw Context.
         */
        private SamsungApiHelper samsungApiHelper() {
            return new SamsungApiHelper(((SAFEActivationState) (sAFEActivationStateProvider.get())),
                    deviceAdminHelper(), secureKeyStorage(), enterpriseDeviceManager(), context,
                    iOUtil());
        }
        /**
         * The SCEPManager gets the provider itself and asks it for a new task for each
         * enrollment. This uses namedDevicePolicyManager(), not namedDevicePolicyManager2(), so the
         * afWUtil()-based variant is not involved here.
         */
        private SCEPManager sCEPManager() {
            // KeyStoreManager is rebuilt for each SCEPManager, while the lifecycle tracker is the
            // shared singleton.
            return new SCEPManager(namedDevicePolicyManager(), applicationContextContext2(),
                    ((ActivityLifecycleTracker) (activityLifecycleTrackerProvider.get())),
                    enrollmentStateCollector(), sCEPEnrollTaskProvider,
                    keyStoreManager());
        }
        /**
         * Pairs new encrypted token and touch-setting storages.
         */
        private RxFingerprintUtil rxFingerprintUtil() {
            return new RxFingerprintUtil(encryptedTokenStorage(), touchSettingStorage());
        }
        /**
         * Each factory receives the same push command Provider, so push commands come from
         * OktaModule's provider on demand.
         */
        private PushCommandFactory pushCommandFactory() {
            return new PushCommandFactory(provideIPushCommandProvider);
        }
        /**
         * Profile inflation data is on the general preferences.
         */
        private ProfileInflationStorage profileInflationStorage() {
            return new ProfileInflationStorage(namedCommonPreferences3());
        }
        /**
         * Uses the MDM preferences, matching the Provider path in initialize2.
         */
        private PreferencesKeyMetadataStorage preferencesKeyMetadataStorage() {
            return new PreferencesKeyMetadataStorage(namedCommonPreferences4());
        }
        private PinSettingsStorage pinSettingsStorage() {
            return new PinSettingsStorage(namedCommonPreferences3());
        }
        /**
         * Combines a new org-settings manager with PIN settings storage; each call builds a new
         * FeatureClient and HTTP client.
         */
        private PinSettingsManager pinSettingsManager() {
            return new PinSettingsManager(orgSettingsManager(), pinSettingsStorage());
        }
        /**
         * New framework Clock and token storage plus the ThreadRunner, DelAuthCredsCacheManager
         * and token singletons.
         */
        private PinConfigurationManager pinConfigurationManager() {
            return new PinConfigurationManager(new Clock(),
                    ((ThreadRunner) (threadRunnerProvider.get())),
                    ((DelAuthCredsCacheManager) (delAuthCredsCacheManagerProvider.get())),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())),
                    encryptedTokenStorage());
        }
        /**
         * Password generation uses a new CommonUtil and KeyUtils; KeyUtils builds its own
         * CommonUtil, so two CommonUtils exist per generator.
         */
        private PasswordGenerator passwordGenerator() {
            return new PasswordGenerator(commonUtil(), keyUtils());
        }
        /**
         * Uses the CommonModule application context and the shared lifecycle tracker.
         */
        private PasscodePolicyUtil passcodePolicyUtil() {
            return new PasscodePolicyUtil(deviceAdminHelper(), afWUtil(),
                    notificationMessageHelper(),
                    ((ActivityLifecycleTracker) (activityLifecycleTrackerProvider.get())),
                    applicationContextContext2());
        }
        /**
         * Builds its own AfWUtil, compliance storage, AfwManager, DeviceAdminHelper and
         * PasscodePolicyUtil.
         */
        private PasscodePolicyManager passcodePolicyManager() {
            return new PasscodePolicyManager(afWUtil(), deviceComplianceStorage(), afwManager(),
                    deviceAdminHelper(), passcodePolicyUtil());
        }
        private PINRetriesStorage pINRetriesStorage() {
            return new PINRetriesStorage(namedCommonPreferences3());
        }
        /**
         * The JSON parser comes from NetworkingModule; the HTTP client and user-agent manager are
         * new.
         */
        private OrganizationClient organizationClient() {
            return new OrganizationClient(oktaHttpClient(), userAgentManager(),
                    NetworkingModule_ProvideGsonFactory.provideGson(networkingModule));
        }
        /**
         * Org settings storage on the general preferences, a framework Clock and a new
         * DeviceInfoCollector.
         */
        private OrgSettingsStorage orgSettingsStorage() {
            return new OrgSettingsStorage(namedCommonPreferences3(), new Clock(),
                    deviceInfoCollector());
        }
        /**
         * Every call constructs a new FeatureClient and therefore a new OktaHttpClient.
         */
        private OrgSettingsManager orgSettingsManager() {
            return new OrgSettingsManager(new Clock(), featureClient(), orgSettingsStorage());
        }
        private OpenPreferenceStorage openPreferenceStorage() {
            return new OpenPreferenceStorage(namedCommonPreferences3());
        }
        /**
         * Each call makes new Optionals around the shared SSLSocketFactory, a new trust manager
         * over the PubKeyManager singleton, and a new OkHttpClient. This matches the Provider
         * path, where the same three always-present Optionals feed NetworkingModule.
         */
        private OktaHttpClient oktaHttpClient() {
            return NetworkingModule_ProvideHttpClientFactory
                    .provideHttpClient(networkingModule,
                            Optional.of(((SSLSocketFactory) (provideSSLSocketFactoryProvider.get()))),
                            Optional.of(x509TrustManager()),
                            Optional.of(okHttpClient()));
        }
        /**
         * OktaNetworkModule builds the OkHttp client from a new DeviceInfoCollector.
         */
        private OkHttpClient okHttpClient() {
            return OktaNetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(oktaNetworkModule,
                    deviceInfoCollector());
        }
        /**
         * Eight inputs in the order of OMMWifiManager_Factory.create: Wi-Fi config storage, raw
         * Context, IOUtil, certificate manager, collector, the two singletons, then the Wi-Fi
         * manager.
         */
        private OMMWifiManager oMMWifiManager() {
            return new OMMWifiManager(wifiConfigStorage(), context, iOUtil(), certificateManager(),
                    enrollmentStateCollector(),
                    ((DelAuthCredsCacheManager) (delAuthCredsCacheManagerProvider.get())),
                    ((PostCheckInJobs) (postCheckInJobsProvider.get())), wifiManager());
        }
        /**
         * The util reads a new UserInfoStorage on the MDM and IStorage preferences.
         */
        private OMMUtil oMMUtil() {
            return new OMMUtil(userInfoStorage());
        }
        /**
         * The API client uses the Volley network client and a new user-agent manager.
         */
        private OKApiClient oKApiClient() {
            return new OKApiClient(volleyClient(), userAgentManager());
        }
        /**
         * The OAuth client builds a new redirection handler, which has its own HTTP client.
         */
        private OAuthClientImpl oAuthClientImpl() {
            return new OAuthClientImpl(baseUrlStorage(), mdmApiClient(),
                    baseHttpRedirectionHandler());
        }
        /**
         * OktaModule wraps the implementation as the OAuthClient interface.
         */
        private OAuthClient oAuthClient() {
            return OktaModule_ProvideOAuthClientFactory.provideOAuthClient(oktaModule,
                    oAuthClientImpl());
        }
        /**
         * Each NotificationUtil has its own UiJobHandler and framework Clock but shares the
         * lifecycle tracker.
         */
        private NotificationUtil notificationUtil() {
            return new NotificationUtil(uiJobHandler(), applicationContextContext2(),
                    ((ActivityLifecycleTracker) (activityLifecycleTrackerProvider.get())));
        }
        /**
         * The helper is created from the raw Context and then gets its DeviceInfoCollector through
         * the member injector.
         */
        private NotificationMessageHelper notificationMessageHelper() {
            return injectNotificationMessageHelper(
                    NotificationMessageHelper_Factory.newInstance(context));
        }
        /**
         * The afWUtil()-based policy manager; only deviceAdminHelper() uses it.
         */
        private DevicePolicyManager namedDevicePolicyManager2() {
            return OktaModule_ProvideDevicePolicyManagerFactory.provideDevicePolicyManager(
                    oktaModule, context, afWUtil());
        }
        /**
         * The context-based policy manager, used by AfWUtil, DeviceInfoCollector,
         * CertificateManager, SCEPManager and DeviceAdminHelper.
         */
        private DevicePolicyManager namedDevicePolicyManager() {
            return OktaModule_ProvideContextPolicyManagerFactory.provideContextPolicyManager(
                    oktaModule, context);
        }
        /**
         * Command preferences, the twin of provideCommandPreferencesProvider; only
         * EnrollmentManager uses them.
         */
        private CommonPreferences namedCommonPreferences9() {
            return OktaModule_ProvideCommandPreferencesFactory.provideCommandPreferences(oktaModule,
                    applicationContextContext2());
        }
        private CommonPreferences namedCommonPreferences8() {
            return OktaModule_ProvideCrossIntentPreferencesFactory.provideCrossIntentPreferences(
                    oktaModule, applicationContextContext2());
        }
        /**
         * DeviceTrustModule preferences of the common-library CommonPreferences type, twin of
         * provideCommonPreferencesProvider3.
         */
        private com.okta.lib.android.common.data.CommonPreferences namedCommonPreferences7() {
            return DeviceTrustModule_ProvideCommonPreferencesFactory.provideCommonPreferences(
                    deviceTrustModule, applicationContextContext2());
        }
        /**
         * SecurityModule preferences built from the raw Context, twin of
         * provideCommonPreferencesProvider2; only LocalKeyManager uses them.
         */
        private com.okta.lib.android.common.data.CommonPreferences namedCommonPreferences6() {
            return SecurityModule_ProvideCommonPreferencesFactory.provideCommonPreferences(
                    securityModule, context);
        }
        /**
         * IStorage preferences, used by DeviceAdminHelper, UserInfoStorage and EnrollmentManager.
         */
        private CommonPreferences namedCommonPreferences5() {
            return OktaModule_ProvideIStoragePreferencesFactory.provideIStoragePreferences(
                    oktaModule, applicationContextContext2());
        }
        /**
         * MDM preferences, used by command, certificate alias, management type, key metadata and
         * user info storage.
         */
        private CommonPreferences namedCommonPreferences4() {
            return OktaModule_ProvideMDMPreferencesFactory.provideMDMPreferences(oktaModule,
                    applicationContextContext2());
        }
        /**
         * The general preferences and the most used source here; the Provider twin is
         * provideCommonPreferencesProvider, so storages built on either path read the same store.
         */
        private CommonPreferences namedCommonPreferences3() {
            return OktaModule_ProvideCommonPreferencesFactory.provideCommonPreferences(oktaModule,
                    applicationContextContext2());
        }
        /**
         * Developer-settings preferences, read by DeviceInfoCollector, DeviceTrustUtil,
         * ClipboardService and SignedInManager.
         */
        private CommonPreferences namedCommonPreferences2() {
            return OktaModule_ProvideDeveloperSettingsPreferencesFactory.provideDeveloperSettingsPreferences(
                    oktaModule, applicationContextContext2());
        }
        /**
         * Persistent preferences, read by DeviceInfoCollector and the admin receiver.
         */
        private CommonPreferences namedCommonPreferences() {
            return OktaModule_ProvidePersistentPreferencesFactory.providePersistentPreferences(
                    oktaModule, applicationContextContext2());
        }
        /**
         * Creates the job creator through its factory and fills its eight job Providers.
         */
        private MobileJobCreator mobileJobCreator() {
            return injectMobileJobCreator(
                    MobileJobCreator_Factory.newInstance());
        }
        /**
         * OktaModule builds the tracker from the CommonModule context and a new
         * DeviceInfoCollector each call.
         */
        private MetricTracker metricTracker() {
            return OktaModule_ProvideMetricTrackerFactory.provideMetricTracker(
                    oktaModule, applicationContextContext2(), deviceInfoCollector());
        }
        /**
         * MdmApiClient combines a new API client and device identifier storage.
         */
        private MdmApiClient mdmApiClient() {
            return new MdmApiClient(oKApiClient(), deviceIdentifierStorage());
        }
        private ManagedAppsStorage managedAppsStorage() {
            return new ManagedAppsStorage(namedCommonPreferences3());
        }
        /**
         * Enrollment info reads the general preferences and a new EnrollmentStorage.
         */
        private MIMEnrollmentInfo mIMEnrollmentInfo() {
            return new MIMEnrollmentInfo(namedCommonPreferences3(),
                    enrollmentStorage());
        }
        /**
         * The thirteenth argument is a new EnrollmentManager; enrollmentManager() only holds a
         * Lazy over the MIMManager, so this call does not loop back here.
         */
        private MIMClient mIMClient() {
            return new MIMClient(mdmApiClient(), userAgentManager(),
                    ((CachedApiTokenStorage) (cachedApiTokenStorageProvider.get())),
                    ((SessionStorage) (sessionStorageProvider.get())), enrollmentStorage(),
                    baseUrlStorage(), deviceInfoCollector(), gcmRegistrationStorage(),
                    deviceStateUtil(), orgSettingsManager(),
                    enrollmentStateCollector(), oktaHttpClient(), enrollmentManager());
        }
        /**
         * LogoManager shares the TimedCache singleton but gets a new client and collector.
         */
        private LogoManager logoManager() {
            return new LogoManager(new Clock(), logoClient(),
                    ((TimedCache) (provideTimedCacheProvider.get())),
                    deviceInfoCollector(), namedCommonPreferences3(), context);
        }
        private LogoClient logoClient() {
            return new LogoClient(mdmApiClient(), baseUrlStorage());
        }
        /**
         * SecurityModule exposes the local key manager as a KeyManager; appRegistrationManager()
         * uses it.
         */
        private KeyManager localKeystoreKeyManager() {
            return SecurityModule_ProvideLocalKeyManagerFactory.provideLocalKeyManager(
                    securityModule, localKeyManager());
        }
        /**
         * Uses SecurityModule's preferences, the raw Context, the common-library Clock and the
         * scoped DbHandler, matching localKeyManagerProvider.
         */
        private LocalKeyManager localKeyManager() {
            return new LocalKeyManager(namedCommonPreferences6(), context, passwordGenerator(),
                    new com.okta.lib.android.common.utilities.Clock(), commonUtil(), keyUtils(),
                    ((DbHandler) (dbHandlerProvider.get())));
        }
        /**
         * The keyboard manager uses the CommonModule application context.
         */
        private KeyboardManager keyboardManager() {
            return new KeyboardManager(applicationContextContext2());
        }
    /**
     * Each public inject overload forwards to the matching private injectX method, which does the
     * member setting.
     */
    @Override
    public void inject(WebClient webClient) {
      injectWebClient(webClient);
    }
    @Override
    public void inject(ScriptExecutor scriptExecutor) {
      injectScriptExecutor(scriptExecutor);
    }
    @Override
    public void inject(DeviceTrustViewModel deviceTrustViewModel) {
      injectDeviceTrustViewModel(deviceTrustViewModel);
    }
    @Override
    public void inject(MFAWebView mFAWebView) {
      injectMFAWebView(mFAWebView);
    }
    @Override
    public void inject(LogoView logoView) {
      injectLogoView(logoView);
    }
    @Override
    public void inject(BrowserTabListAdapter browserTabListAdapter) {
      injectBrowserTabListAdapter(browserTabListAdapter);
    }
    @Override
    public void inject(AppWebView appWebView) {
      injectAppWebView(appWebView);
    }
    @Override
    public void inject(AppListView appListView) {
      injectAppListView(appListView);
    }
    @Override
    public void inject(AppListAdapter appListAdapter) {
      injectAppListAdapter(appListAdapter);
    }
    @Override
    public void inject(VerifyPinActivity verifyPinActivity) {
      injectVerifyPinActivity(verifyPinActivity);
    }
    @Override
    public void inject(UnauthorizedActivity unauthorizedActivity) {
      injectUnauthorizedActivity(unauthorizedActivity);
    }
    @Override
    public void inject(TouchActivity touchActivity) {
      injectTouchActivity(touchActivity);
    }
    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }
    @Override
    public void inject(PinForFingerprintActivity pinForFingerprintActivity) {
      injectPinForFingerprintActivity(pinForFingerprintActivity);
    }
    @Override
    public void inject(NewPinActivity newPinActivity) {
      injectNewPinActivity(newPinActivity);
    }
    @Override
    public void inject(MFAActivity mFAActivity) {
      injectMFAActivity(mFAActivity);
    }
    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }
    @Override
    public void inject(DTSplashActivity dTSplashActivity) {
      injectDTSplashActivity(dTSplashActivity);
    }
    @Override
    public void inject(DTPinActivity dTPinActivity) {
      injectDTPinActivity(dTPinActivity);
    }
    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }
    @Override
    public void inject(SettingsDrawerFragment settingsDrawerFragment) {
      injectSettingsDrawerFragment(settingsDrawerFragment);
    }
    @Override
    public void inject(PasswordSyncDialogFragment passwordSyncDialogFragment) {
      injectPasswordSyncDialogFragment(passwordSyncDialogFragment);
    }
    /**
     * Leaves the fragment unchanged; no members are set for this type.
     */
    @Override
    public void inject(NoNativeAppDialogFragment noNativeAppDialogFragment) {
    }
    @Override
    public void inject(DeveloperSettingsFragment developerSettingsFragment) {
      injectDeveloperSettingsFragment(developerSettingsFragment);
    }
    @Override
    public void inject(DTChicletSecureDeviceFragment dTChicletSecureDeviceFragment) {
      injectDTChicletSecureDeviceFragment(dTChicletSecureDeviceFragment);
    }
    @Override
    public void inject(DTChicletOMFragment dTChicletOMFragment) {
      injectDTChicletOMFragment(dTChicletOMFragment);
    }
    @Override
    public void inject(DTChicletErrorFragment dTChicletErrorFragment) {
      injectDTChicletErrorFragment(dTChicletErrorFragment);
    }
    @Override
    public void inject(DTChicletEnrollFragment dTChicletEnrollFragment) {
      injectDTChicletEnrollFragment(dTChicletEnrollFragment);
    }
    @Override
    public void inject(AppTabsFragment appTabsFragment) {
      injectAppTabsFragment(appTabsFragment);
    }
    @Override
    public void inject(AppStoreFragment appStoreFragment) {
      injectAppStoreFragment(appStoreFragment);
    }
    @Override
    public void inject(AppOpenDialogFragment appOpenDialogFragment) {
      injectAppOpenDialogFragment(appOpenDialogFragment);
    }
    @Override
    public void inject(AppListFragment appListFragment) {
      injectAppListFragment(appListFragment);
    }
    @Override
    public void inject(AppAssignmentDialogFragment appAssignmentDialogFragment) {
      injectAppAssignmentDialogFragment(appAssignmentDialogFragment);
    }
    @Override
    public void inject(AfwPlayStoreFragment afwPlayStoreFragment) {
      injectAfwPlayStoreFragment(afwPlayStoreFragment);
    }
    @Override
    public void inject(WifiPasswordSyncActivity wifiPasswordSyncActivity) {
      injectWifiPasswordSyncActivity(wifiPasswordSyncActivity);
    }
    @Override
    public void inject(PasswordSyncFragment passwordSyncFragment) {
      injectPasswordSyncFragment(passwordSyncFragment);
    }
    @Override
    public void inject(PasscodeCompliantFragment passcodeCompliantFragment) {
      injectPasscodeCompliantFragment(passcodeCompliantFragment);
    }
    @Override
    public void inject(PasscodeCompliantActivity passcodeCompliantActivity) {
      injectPasscodeCompliantActivity(passcodeCompliantActivity);
    }
    @Override
    public void inject(EnrollmentNotificationFragment enrollmentNotificationFragment) {
      injectEnrollmentNotificationFragment(enrollmentNotificationFragment);
    }
    @Override
    public void inject(EnrollmentAgreementFragment enrollmentAgreementFragment) {
      injectEnrollmentAgreementFragment(enrollmentAgreementFragment);
    }
    @Override
    public void inject(EnrollmentActivity enrollmentActivity) {
      injectEnrollmentActivity(enrollmentActivity);
    }
    @Override
    public void inject(
            AfwUnenrollConfirmationFragment afwUnenrollConfirmationFragment) {
      injectAfwUnenrollConfirmationFragment(afwUnenrollConfirmationFragment);
    }
    @Override
    public void inject(
            AcceptableUseAgreementFragment acceptableUseAgreementFragment) {
      injectAcceptableUseAgreementFragment(acceptableUseAgreementFragment);
    }
    @Override
    public void inject(SecureMyDeviceActivity secureMyDeviceActivity) {
      injectSecureMyDeviceActivity(secureMyDeviceActivity);
    }
    @Override
    public void inject(MainTabHostActivity mainTabHostActivity) {
      injectMainTabHostActivity(mainTabHostActivity);
    }
    @Override
    public void inject(GlobalCertActivity globalCertActivity) {
      injectGlobalCertActivity(globalCertActivity);
    }
    @Override
    public void inject(ForceUpgradeActivity forceUpgradeActivity) {
      injectForceUpgradeActivity(forceUpgradeActivity);
    }
    @Override
    public void inject(EnrollmentHelpMainActivity enrollmentHelpMainActivity) {
      injectEnrollmentHelpMainActivity(enrollmentHelpMainActivity);
    }
    @Override
    public void inject(DeviceTrustChicletActivity deviceTrustChicletActivity) {
      injectDeviceTrustChicletActivity(deviceTrustChicletActivity);
    }
    @Override
    public void inject(BrowserTabsActivity browserTabsActivity) {
      injectBrowserTabsActivity(browserTabsActivity);
    }
    @Override
    public void inject(BrowserActivity browserActivity) {
      injectBrowserActivity(browserActivity);
    }
    @Override
    public void inject(SAFEActivationBroadcastReceiver sAFEActivationBroadcastReceiver) {
      injectSAFEActivationBroadcastReceiver(sAFEActivationBroadcastReceiver);
    }
    @Override
    public void inject(SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver) {
      injectSpydrsafeDeviceAdminReceiver(spydrsafeDeviceAdminReceiver);
    }
    @Override
    public void inject(MyFcmListenerService myFcmListenerService) {
      injectMyFcmListenerService(myFcmListenerService);
    }
    @Override
    public void inject(ContentObserverService contentObserverService) {
      injectContentObserverService(contentObserverService);
    }
    @Override
    public void inject(ClipboardService clipboardService) {
      injectClipboardService(clipboardService);
    }
    @Override
    public void inject(BootBroadcastReceiver bootBroadcastReceiver) {
      injectBootBroadcastReceiver(bootBroadcastReceiver);
    }
    @Override
    public void inject(AppUpgradeReceiver appUpgradeReceiver) {
      injectAppUpgradeReceiver(appUpgradeReceiver);
    }
    @Override
    public void inject(AppRestrictionsChangedReceiver appRestrictionsChangedReceiver) {
      injectAppRestrictionsChangedReceiver(appRestrictionsChangedReceiver);
    }
    @Override
    public void inject(WipeCommand wipeCommand) {
      injectWipeCommand(wipeCommand);
    }
    @Override
    public void inject(WifiCommand wifiCommand) {
      injectWifiCommand(wifiCommand);
    }
    @Override
    public void inject(SCEPCommand scepCommand) {
      injectSCEPCommand(scepCommand);
    }
    @Override
    public void inject(ResetPasscodeCommand resetPasscodeCommand) {
      injectResetPasscodeCommand(resetPasscodeCommand);
    }
    @Override
    public void inject(RemoveWifiCommand removeWifiCommand) {
      injectRemoveWifiCommand(removeWifiCommand);
    }
    @Override
    public void inject(GetPolicyCommand getPolicyCommand) {
      injectGetPolicyCommand(getPolicyCommand);
    }
    @Override
    public void inject(GetAppInventoryCommand getAppInventoryCommand) {
      injectGetAppInventoryCommand(getAppInventoryCommand);
    }
    @Override
    public void inject(ForceLockCommand forceLockCommand) {
      injectForceLockCommand(forceLockCommand);
    }
    @Override
    public void inject(ExchangeCommand exchangeCommand) {
      injectExchangeCommand(exchangeCommand);
    }
    @Override
    public void inject(DeviceStateCommand deviceStateCommand) {
      injectDeviceStateCommand(deviceStateCommand);
    }
    /**
     * Leaves the command unchanged; no members are set for this type.
     */
    @Override
    public void inject(BadCommand badCommand) {
    }
    @Override
    public void inject(AppRestrictionsCommand appRestrictionsCommand) {
      injectAppRestrictionsCommand(appRestrictionsCommand);
    }
    @Override
    public void inject(AppPermissionCommand appPermissionCommand) {
      injectAppPermissionCommand(appPermissionCommand);
    }
    @Override
    public void inject(AppActionCommand appActionCommand) {
      injectAppActionCommand(appActionCommand);
    }
    @Override
    public void inject(AppItemListAdapter appItemListAdapter) {
      injectAppItemListAdapter(appItemListAdapter);
    }
    @Override
    public void inject(AfwPackageAddedReceiver afwPackageAddedReceiver) {
      injectAfwPackageAddedReceiver(afwPackageAddedReceiver);
    }
    /**
     * OktaApp's injection resolves the SSL socket factory and other singletons on first use.
     */
    @Override
    public void inject(OktaApp oktaApp) {
      injectOktaApp(oktaApp);
    }
    /**
     * Touch settings on the general preferences.
     */
    private TouchSettingStorage touchSettingStorage() {
      return new TouchSettingStorage(namedCommonPreferences3());
    }
    /**
     * Wi-Fi configuration on the general preferences.
     */
    private WifiConfigStorage wifiConfigStorage() {
      return new WifiConfigStorage(namedCommonPreferences3());
    }
    /**
     * A new UiJobHandler with a framework Clock, matching uiJobHandlerProvider.
     */
    private UiJobHandler uiJobHandler() {
      return new UiJobHandler(new Clock());
    }
    /**
     * OktaModule supplies the Wi-Fi manager from the raw Context.
     */
    private WifiManager wifiManager() {
      return OktaModule_ProvideWifiManagerFactory.provideWifiManager(oktaModule, context);
    }
    /**
     * NetworkingModule exposes a new VolleyClientImpl as a VolleyClient.
     */
    private VolleyClient volleyClient() {
      return NetworkingModule_ProvideNetworkClientFactory.provideNetworkClient(
              networkingModule, volleyClientImpl());
    }
    /**
     * URL storage on the general preferences and the raw Context, matching uRLStorageImplProvider.
     */
    private URLStorageImpl uRLStorageImpl() {
      return new URLStorageImpl(namedCommonPreferences3(), context);
    }
    /**
     * Builds the trust manager from the PubKeyManager singleton each call.
     */
    private X509TrustManager x509TrustManager() {
      return OktaNetworkModule_ProvideTrustManagerFactory.provideTrustManager(
              oktaNetworkModule, (PubKeyManager) pubKeyManagerProvider.get());
    }
    private UserInfoStorage userInfoStorage() {
      return new UserInfoStorage(namedCommonPreferences4(), namedCommonPreferences5());
    }
    /**
     * VersionManager uses NetworkingModule's application context, matching versionManagerProvider.
     */
    private VersionManager versionManager() {
      return new VersionManager(applicationContextContext());
    }
    private UserAgentManager userAgentManager() {
      return new UserAgentManager(versionManager());
    }
    /**
     * Volley uses NetworkingModule's application context.
     */
    private VolleyClientImpl volleyClientImpl() {
      return new VolleyClientImpl(applicationContextContext());
    }
  }
  /**
   * Creates a component per call; holds no state.
   */
  private static final class Factory implements OktaComponent.Factory {
    @Override
    public OktaComponent create(Context context) {
      // A null Context throws NullPointerException here, before any module or provider is created.
      Preconditions.checkNotNull(context);
      // Each component gets new module instances, so module objects are never shared between
      // components.
      return new OktaComponentImpl(
              new OktaModule(),
              new NetworkingModule(),
              new OktaNetworkModule(),
              new SecurityModule(),
              new DeviceTrustModule(),
              new CommonModule(),
              context);
    }
  }
}
