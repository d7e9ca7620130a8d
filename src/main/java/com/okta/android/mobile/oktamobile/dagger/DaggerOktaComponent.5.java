package com.okta.android.mobile.oktamobile.dagger;
import android.content.Context;
import com.okta.android.mobile.oktamobile.afw.AfwPackageAddedReceiver;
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
import com.okta.android.mobile.oktamobile.framework.Clock;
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
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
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
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModelFactory;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.clipboard.DeviceTrustManager;

import javax.inject.Provider;

/**
 * Holder for the OktaComponent implementation. Each inject method fills the target's members
 * through that type's *_MembersInjector static methods and returns the same instance it was given,
 * so callers can inject and keep using the object in one expression.
 */
public final class DaggerOktaComponent {

    /**
     * The Provider fields are not final, so each must be assigned before any inject method runs. A
     * provider that is still null fails with a NullPointerException at get(), partway through an
     * injection, and leaves the target half filled.
     */
    private static final class OktaComponentImpl implements OktaComponent {

        /**
         * Dependencies held as Provider are read with get() at every injection, never cached here.
         * Whether two targets share one instance depends on that provider's binding, not on this
         * class.
         */
        private Provider<AppUpgradeSettingsManager> appUpgradeSettingsManagerProvider;

        private Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

        private Provider<PinLockoutUtility> pinLockoutUtilityProvider;

        private Provider<EnrollmentStateStorage> enrollmentStateStorageProvider;

        private Provider<MobileJobManager> provideMobileJobManagerProvider;

        private Provider<SitesManager> sitesManagerProvider;

        private Provider<AppManager> appManagerProvider;

        private Provider<MobileConfigStorage> mobileConfigStorageProvider;

        private Provider<DeviceTrustInfoStorage> deviceTrustInfoStorageProvider;

        private Provider<DeviceTrustManager> deviceTrustManagerProvider;

        private Provider<DTPasswordlessManager> dTPasswordlessManagerProvider;

        private Provider<AppLinkManager> appLinkManagerProvider;

        private Provider<SessionStorage> sessionStorageProvider;

        private Provider<BrowserTabsStorage> browserTabsStorageProvider;

        private Provider<DeviceTrustViewModelFactory> deviceTrustViewModelFactoryProvider;

        /**
         * The single Context this component was built with. It is handed out as is, so every
         * target that receives it shares it for the component's lifetime.
         */
        private final Context context;

        /**
         * Sets the three members the acceptable use agreement screen reads. Each value is fetched
         * per call, so nothing is reused across fragments here.
         */
        private AcceptableUseAgreementFragment injectAcceptableUseAgreementFragment(
                AcceptableUseAgreementFragment fragment) {
            AcceptableUseAgreementFragment_MembersInjector.injectOrgSettingsManager(fragment, orgSettingsManager());
            AcceptableUseAgreementFragment_MembersInjector.injectTracker(fragment, metricTracker());
            AcceptableUseAgreementFragment_MembersInjector.injectOmmUtil(fragment, oMMUtil());
            return fragment;
        }

        /**
         * Receivers are filled when the broadcast arrives. Each dependency is fetched through its
         * method or provider at that moment.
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

        private AfwPlayStoreFragment injectAfwPlayStoreFragment(AfwPlayStoreFragment fragment) {
            AfwPlayStoreFragment_MembersInjector.injectDeviceAdminHelper(fragment, deviceAdminHelper());
            AfwPlayStoreFragment_MembersInjector.injectPasscodePolicyManager(fragment, passcodePolicyManager());
            AfwPlayStoreFragment_MembersInjector.injectPasscodePolicyUtil(fragment, passcodePolicyUtil());
            return fragment;
        }

        private AfwUnenrollConfirmationFragment injectAfwUnenrollConfirmationFragment(
                AfwUnenrollConfirmationFragment fragment) {
            AfwUnenrollConfirmationFragment_MembersInjector.injectEnrollmentManager(fragment, enrollmentManager());
            return fragment;
        }

        private AppActionCommand injectAppActionCommand(AppActionCommand command) {
            AppActionCommand_MembersInjector.injectCommandClient(command, commandClient());
            AppActionCommand_MembersInjector.injectAfwManager(command, afwManager());
            return command;
        }

        private AppAssignmentDialogFragment injectAppAssignmentDialogFragment(AppAssignmentDialogFragment fragment) {
            AppAssignmentDialogFragment_MembersInjector.injectAppAssignmentManager(fragment, appAssignmentManager());
            return fragment;
        }

        /**
         * AppStoreManager is constructed directly rather than through a provider. Every adapter
         * gets its own instance that no other target shares.
         */
        private AppItemListAdapter injectAppItemListAdapter(AppItemListAdapter adapter) {
            AppItemListAdapter_MembersInjector.injectManagedAppsStorage(adapter, managedAppsStorage());
            AppItemListAdapter_MembersInjector.injectAppStoreManager(adapter, new AppStoreManager());
            return adapter;
        }

        /**
         * Order of the calls does not matter. Each setter only assigns one member, and none reads
         * another.
         */
        private AppListAdapter injectAppListAdapter(AppListAdapter adapter) {
            AppListAdapter_MembersInjector.injectAppAssignmentManager(adapter, appAssignmentManager());
            AppListAdapter_MembersInjector.injectMobileConfigStorage(adapter, mobileConfigStorageProvider.get());
            AppListAdapter_MembersInjector.injectOpenPreferenceStorage(adapter, openPreferenceStorage());
            AppListAdapter_MembersInjector.injectClient(adapter, volleyClient());
            // A fresh AppStoreManager per adapter, as in injectAppItemListAdapter. Two adapters
            // never see the same one.
            AppListAdapter_MembersInjector.injectAppStoreManager(adapter, new AppStoreManager());
            AppListAdapter_MembersInjector.injectMetricTracker(adapter, metricTracker());
            AppListAdapter_MembersInjector.injectDeviceTrustUtil(adapter, deviceTrustUtil());
            AppListAdapter_MembersInjector.injectBaseUrlStorage(adapter, baseUrlStorage());
            AppListAdapter_MembersInjector.injectDeviceInfoCollector(adapter, deviceInfoCollector());
            return adapter;
        }

        /**
         * Both values come from providers, so the fragment gets whatever the bindings of
         * appLinkManagerProvider and deviceTrustViewModelFactoryProvider return on each get().
         */
        private AppListFragment injectAppListFragment(AppListFragment fragment) {
            AppListFragment_MembersInjector.injectAppLinkManager(fragment, appLinkManagerProvider.get());
            AppListFragment_MembersInjector.injectDeviceTrustViewModelFactory(fragment,
                    deviceTrustViewModelFactoryProvider.get());
            return fragment;
        }

        private AppListView injectAppListView(AppListView view) {
            AppListView_MembersInjector.injectAppLinkManager(view, appLinkManagerProvider.get());
            AppListView_MembersInjector.injectSitesManager(view, sitesManagerProvider.get());
            return view;
        }

        private AppOpenDialogFragment injectAppOpenDialogFragment(AppOpenDialogFragment fragment) {
            AppOpenDialogFragment_MembersInjector.injectMobileConfigStorage(fragment,
                    mobileConfigStorageProvider.get());
            AppOpenDialogFragment_MembersInjector.injectOpenPreferenceStorage(fragment, openPreferenceStorage());
            return fragment;
        }

        private AppPermissionCommand injectAppPermissionCommand(AppPermissionCommand command) {
            AppPermissionCommand_MembersInjector.injectAfwManager(command, afwManager());
            AppPermissionCommand_MembersInjector.injectEnrollmentStateCollector(command, enrollmentStateCollector());
            AppPermissionCommand_MembersInjector.injectCommandClient(command, commandClient());
            return command;
        }

        private AppRestrictionsChangedReceiver injectAppRestrictionsChangedReceiver(
                AppRestrictionsChangedReceiver receiver) {
            AppRestrictionsChangedReceiver_MembersInjector.injectAppRestrictionsManager(receiver,
                    appRestrictionsManager());
            AppRestrictionsChangedReceiver_MembersInjector.injectDeviceTrustInfoStorage(receiver,
                    deviceTrustInfoStorageProvider.get());
            return receiver;
        }

        private AppRestrictionsCommand injectAppRestrictionsCommand(AppRestrictionsCommand command) {
            AppRestrictionsCommand_MembersInjector.injectEnrollmentStateCollector(command, enrollmentStateCollector());
            AppRestrictionsCommand_MembersInjector.injectCommandClient(command, commandClient());
            AppRestrictionsCommand_MembersInjector.injectConfigurationManager(command, configurationManager());
            AppRestrictionsCommand_MembersInjector.injectMobileJobManager(command,
                    provideMobileJobManagerProvider.get());
            return command;
        }

        private AppStoreFragment injectAppStoreFragment(AppStoreFragment fragment) {
            AppStoreFragment_MembersInjector.injectAppManager(fragment, appManagerProvider.get());
            AppStoreFragment_MembersInjector.injectMobileConfigStorage(fragment, mobileConfigStorageProvider.get());
            AppStoreFragment_MembersInjector.injectDeviceInfoCollector(fragment, deviceInfoCollector());
            return fragment;
        }

        private AppTabsFragment injectAppTabsFragment(AppTabsFragment fragment) {
            AppTabsFragment_MembersInjector.injectAppLinkManager(fragment, appLinkManagerProvider.get());
            AppTabsFragment_MembersInjector.injectAppManager(fragment, appManagerProvider.get());
            // Passes the component's own Context, not the fragment's host activity. Code that
            // needs an activity context must get it from the fragment.
            AppTabsFragment_MembersInjector.injectContext(fragment, context);
            AppTabsFragment_MembersInjector.injectDeviceInfoCollector(fragment, deviceInfoCollector());
            return fragment;
        }

        private AppUpgradeReceiver injectAppUpgradeReceiver(AppUpgradeReceiver receiver) {
            AppUpgradeReceiver_MembersInjector.injectMobileJobManager(receiver,
                    provideMobileJobManagerProvider.get());
            return receiver;
        }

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
         * Receives the org settings manager and job manager after a boot broadcast. Both are
         * fetched at injection time, not stored by the receiver class here.
         */
        private BootBroadcastReceiver injectBootBroadcastReceiver(BootBroadcastReceiver receiver) {
            BootBroadcastReceiver_MembersInjector.injectOrgSettingsManager(receiver, orgSettingsManager());
            BootBroadcastReceiver_MembersInjector.injectMobileJobManager(receiver,
                    provideMobileJobManagerProvider.get());
            return receiver;
        }

        /**
         * Members declared on the OktaActivity base are set first, then those declared on
         * BrowserActivity. Keep that order so subclass values are assigned after the base set, as
         * in injectBrowserTabsActivity.
         */
        private BrowserActivity injectBrowserActivity(BrowserActivity activity) {
            OktaActivity_MembersInjector.injectPinLockoutUtility(activity, pinLockoutUtilityProvider.get());
            OktaActivity_MembersInjector.injectUiJobHandler(activity, uiJobHandler());
            OktaActivity_MembersInjector.injectSignedInManager(activity, signedInManager());
            OktaActivity_MembersInjector.injectNotificationMessageHelper(activity, notificationMessageHelper());
            OktaActivity_MembersInjector.injectActivityLifecycleTracker(activity,
                    activityLifecycleTrackerProvider.get());
            // ServiceUtil is built with new here, so each activity holds its own instance.
            OktaActivity_MembersInjector.injectServiceUtil(activity, new ServiceUtil());
            OktaActivity_MembersInjector.injectCheckinExecutorWrapper(activity, checkinExecutorWrapper());
            OktaActivity_MembersInjector.injectEnrollmentStateStorage(activity, enrollmentStateStorageProvider.get());
            OktaActivity_MembersInjector.injectCommandStorage(activity, commandStorage());
            OktaActivity_MembersInjector.injectOrgSettingsManager(activity, orgSettingsManager());
            OktaActivity_MembersInjector.injectSessionManager(activity, sessionManager());
            OktaActivity_MembersInjector.injectMetricTracker(activity, metricTracker());
            OktaActivity_MembersInjector.injectAppUpgradeSettingsManager(activity,
                    appUpgradeSettingsManagerProvider.get());
            // Each activity gets its own Clock rather than a shared one. Tests that need a
            // controlled clock must replace it on the activity itself.
            OktaActivity_MembersInjector.injectClock(activity, new Clock());
            // Base activities always receive namedCommonPreferences3(), while ClipboardService
            // receives namedCommonPreferences2() as its developer settings. The two are separate
            // bindings and must not be swapped.
            OktaActivity_MembersInjector.injectPrefs(activity, namedCommonPreferences3());
            OktaActivity_MembersInjector.injectDeviceInfoCollector(activity, deviceInfoCollector());
            // From here on only BrowserActivity's own members are set. They come after every
            // OktaActivity member.
            BrowserActivity_MembersInjector.injectSessionStorage(activity, sessionStorageProvider.get());
            BrowserActivity_MembersInjector.injectBrowserTabsStorage(activity, browserTabsStorageProvider.get());
            BrowserActivity_MembersInjector.injectBaseURLStorage(activity, baseUrlStorage());
            BrowserActivity_MembersInjector.injectDeviceIdentifierStorage(activity, deviceIdentifierStorage());
            // The activity's own device info collector member is filled by a second
            // deviceInfoCollector() call, separate from the base-class one above. Whether both
            // fields hold the same object depends on that method.
            BrowserActivity_MembersInjector.injectDeviceInfoCollector(activity, deviceInfoCollector());
            return activity;
        }

        private BrowserTabListAdapter injectBrowserTabListAdapter(BrowserTabListAdapter adapter) {
            BrowserTabListAdapter_MembersInjector.injectBrowserTabsStorage(adapter, browserTabsStorageProvider.get());
            return adapter;
        }

        /**
         * Same base-class sequence as injectBrowserTabsActivity's sibling injectBrowserActivity.
         * Changes to the OktaActivity members must be made in both methods to keep the two
         * activities consistent.
         */
        private BrowserTabsActivity injectBrowserTabsActivity(BrowserTabsActivity activity) {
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
            // BrowserTabsActivity, BrowserActivity and BrowserTabListAdapter all read tabs from
            // browserTabsStorageProvider. If that binding yields one shared instance, all three
            // see the same tab list.
            BrowserTabsActivity_MembersInjector.injectBrowserTabsStorage(activity, browserTabsStorageProvider.get());
            return activity;
        }

        /**
         * The clipboard service needs the device trust manager and the passwordless manager
         * together. Both come from providers, so their lifetime follows those bindings rather than
         * the service's.
         */
        private ClipboardService injectClipboardService(ClipboardService service) {
            ClipboardService_MembersInjector.injectDeviceTrustManager(service, deviceTrustManagerProvider.get());
            ClipboardService_MembersInjector.injectDeviceInfoCollector(service, deviceInfoCollector());
            ClipboardService_MembersInjector.injectMobileJobManager(service, provideMobileJobManagerProvider.get());
            ClipboardService_MembersInjector.injectDtPasswordlessManager(service, dTPasswordlessManagerProvider.get());
            ClipboardService_MembersInjector.injectNotificationMessageHelper(service, notificationMessageHelper());
            ClipboardService_MembersInjector.injectDeviceTrustUtil(service, deviceTrustUtil());
            // Developer settings are the namedCommonPreferences2() binding, distinct from the
            // preferences given to activities.
            ClipboardService_MembersInjector.injectDeveloperSettings(service, namedCommonPreferences2());
            return service;
        }
    }
}
