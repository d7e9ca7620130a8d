package com.okta.android.mobile.oktamobile.dagger;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.afw.AfwPackageAddedReceiver;
import com.okta.android.mobile.oktamobile.appstore.AppItemListAdapter;
import com.okta.android.mobile.oktamobile.command.handler.AppActionCommand;
import com.okta.android.mobile.oktamobile.command.handler.AppPermissionCommand;
import com.okta.android.mobile.oktamobile.command.handler.AppRestrictionsCommand;
import com.okta.android.mobile.oktamobile.command.handler.BadCommand;
import com.okta.android.mobile.oktamobile.command.handler.DeviceStateCommand;
import com.okta.android.mobile.oktamobile.command.handler.ExchangeCommand;
import com.okta.android.mobile.oktamobile.command.handler.ForceLockCommand;
import com.okta.android.mobile.oktamobile.command.handler.GetAppInventoryCommand;
import com.okta.android.mobile.oktamobile.command.handler.GetPolicyCommand;
import com.okta.android.mobile.oktamobile.command.handler.RemoveWifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.ResetPasscodeCommand;
import com.okta.android.mobile.oktamobile.command.handler.SCEPCommand;
import com.okta.android.mobile.oktamobile.command.handler.WifiCommand;
import com.okta.android.mobile.oktamobile.command.handler.WipeCommand;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.jobs.UiJobHandler;
import com.okta.android.mobile.oktamobile.framework.receiver.AppRestrictionsChangedReceiver;
import com.okta.android.mobile.oktamobile.framework.receiver.AppUpgradeReceiver;
import com.okta.android.mobile.oktamobile.framework.receiver.BootBroadcastReceiver;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
import com.okta.android.mobile.oktamobile.framework.service.ContentObserverService;
import com.okta.android.mobile.oktamobile.gcm.MyFcmListenerService;
import com.okta.android.mobile.oktamobile.security.PubKeyManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SAFEActivationBroadcastReceiver;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.android.mobile.oktamobile.storage.WifiConfigStorage;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserTabsActivity;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.android.mobile.oktamobile.ui.activities.EnrollmentHelpMainActivity;
import com.okta.android.mobile.oktamobile.ui.activities.ForceUpgradeActivity;
import com.okta.android.mobile.oktamobile.ui.activities.GlobalCertActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.activities.SecureMyDeviceActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.AcceptableUseAgreementFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.AfwUnenrollConfirmationFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentAgreementFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentNotificationFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasswordSyncFragment;
import com.okta.android.mobile.oktamobile.ui.enrollment.WifiPasswordSyncActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.AfwPlayStoreFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppAssignmentDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppListFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppOpenDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppStoreFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.AppTabsFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletEnrollFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletErrorFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletOMFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletSecureDeviceFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DeveloperSettingsFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.NoNativeAppDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.PasswordSyncDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsDrawerFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsFragment;
import com.okta.android.mobile.oktamobile.ui.login.DTPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.DTSplashActivity;
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;
import com.okta.android.mobile.oktamobile.ui.login.MFAActivity;
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.PinForFingerprintActivity;
import com.okta.android.mobile.oktamobile.ui.login.SplashActivity;
import com.okta.android.mobile.oktamobile.ui.login.TouchActivity;
import com.okta.android.mobile.oktamobile.ui.login.UnauthorizedActivity;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.ui.widget.AppListAdapter;
import com.okta.android.mobile.oktamobile.ui.widget.AppListView;
import com.okta.android.mobile.oktamobile.ui.widget.AppWebView;
import com.okta.android.mobile.oktamobile.ui.widget.BrowserTabListAdapter;
import com.okta.android.mobile.oktamobile.ui.widget.LogoView;
import com.okta.android.mobile.oktamobile.ui.widget.MFAWebView;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;
import com.okta.android.mobile.oktamobile.webview.ScriptExecutor;
import com.okta.android.mobile.oktamobile.webview.WebClient;
import com.okta.android.security.SecurityModule;
import com.okta.lib.android.common.CommonModule;
import com.okta.lib.android.networking.NetworkingModule;
import com.okta.lib.android.networking.NetworkingModule_ProvideNetworkClientFactory;
import com.okta.lib.android.networking.framework.client.api.VolleyClient;
import com.okta.lib.android.networking.framework.client.api.VolleyClientImpl;
import com.okta.lib.android.networking.utility.UserAgentManager;
import com.okta.lib.android.networking.utility.VersionManager;
import com.okta.mobile.android.devicetrust.DeviceTrustModule;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.X509TrustManager;

/**
 * Entry point for the OktaComponent graph. Every binding is built from the modules and Context
 * handed to the nested Factory; this class holds no state of its own.
 */
public final class DaggerOktaComponent {

  /**
   * Each call to create builds a fresh set of module instances. Two components made from the same
   * Context therefore share no module state.
   */
  private static final class Factory implements OktaComponent.Factory {
    @Override
    public OktaComponent create(Context context) {
      // A null Context fails here, before any module is built, rather than later inside a provider
      // that reads it.
      Preconditions.checkNotNull(context);
      // The argument order must match the OktaComponentImpl constructor parameters. Only the Okta,
      // networking and Okta-network modules are kept as fields below; the others are passed along
      // for bindings that take them.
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

  /**
   * Bindings here are unscoped unless stated otherwise: each private factory method below builds a
   * new object on every call, so two injection targets never receive the same instance from these
   * methods.
   */
  private static final class OktaComponentImpl implements OktaComponent {
    /**
     * Kept because x509TrustManager delegates to this module instance on every call.
     */
    private final OktaNetworkModule oktaNetworkModule;

    private final OktaModule oktaModule;

    private final NetworkingModule networkingModule;

    /**
     * Declared as a raw Provider, so every get() result has to be cast. A type change in that
     * binding will surface only at runtime as a ClassCastException.
     */
    private Provider pubKeyManagerProvider;

    /**
     * The Context given to the Factory, passed on unchanged. wifiManager and uRLStorageImpl use it
     * directly, while the networking and version objects go through applicationContextContext()
     * instead.
     */
    private final Context context;

    /**
     * A new client is built for each request for one. Any per-instance state, such as a request
     * queue, is not shared between injection targets.
     */
    private VolleyClientImpl volleyClientImpl() {
      return new VolleyClientImpl(applicationContextContext());
    }

    private UserAgentManager userAgentManager() {
      return new UserAgentManager(versionManager());
    }

    /**
     * Built per call. userAgentManager gets its own VersionManager each time rather than sharing
     * one.
     */
    private VersionManager versionManager() {
      return new VersionManager(applicationContextContext());
    }

    /**
     * Reads from two separate named preference bindings (4 and 5). Swapping the arguments would
     * store user data under the other set.
     */
    private UserInfoStorage userInfoStorage() {
      return new UserInfoStorage(namedCommonPreferences4(), namedCommonPreferences5());
    }

    /**
     * Looks up the PubKeyManager each time a trust manager is built, so the result reflects
     * whatever the provider returns at that moment.
     */
    private X509TrustManager x509TrustManager() {
      return OktaNetworkModule_ProvideTrustManagerFactory.provideTrustManager(
              oktaNetworkModule, (PubKeyManager) pubKeyManagerProvider.get());
    }

    private URLStorageImpl uRLStorageImpl() {
      return new URLStorageImpl(namedCommonPreferences3(), context);
    }

    /**
     * Callers get the VolleyClient interface. The networking module decides how the concrete
     * VolleyClientImpl is exposed, so this method should not return the implementation directly.
     */
    private VolleyClient volleyClient() {
      return NetworkingModule_ProvideNetworkClientFactory.provideNetworkClient(
              networkingModule, volleyClientImpl());
    }

    /**
     * Uses the Context exactly as supplied to the Factory. Which Context the WifiManager is taken
     * from is left to the module.
     */
    private WifiManager wifiManager() {
      return OktaModule_ProvideWifiManagerFactory.provideWifiManager(oktaModule, context);
    }

    /**
     * Each handler gets its own Clock, so tests that replace time must do it through this binding,
     * not through a shared instance.
     */
    private UiJobHandler uiJobHandler() {
      return new UiJobHandler(new Clock());
    }

    /**
     * Shares the named preference binding 3 with URLStorageImpl and TouchSettingStorage, so the
     * three storages must not use overlapping keys.
     */
    private WifiConfigStorage wifiConfigStorage() {
      return new WifiConfigStorage(namedCommonPreferences3());
    }

    private TouchSettingStorage touchSettingStorage() {
      return new TouchSettingStorage(namedCommonPreferences3());
    }

    /**
     * Every inject overload is chosen at compile time by the argument's declared type. Passing a
     * subclass through a variable typed as its superclass runs the superclass's injector, and the
     * subclass's fields stay unset.
     */
    @Override
    public void inject(OktaApp oktaApp) {
      injectOktaApp(oktaApp);
    }

    @Override
    public void inject(AfwPackageAddedReceiver afwPackageAddedReceiver) {
      injectAfwPackageAddedReceiver(afwPackageAddedReceiver);
    }

    @Override
    public void inject(AppItemListAdapter appItemListAdapter) {
      injectAppItemListAdapter(appItemListAdapter);
    }

    @Override
    public void inject(AppActionCommand appActionCommand) {
      injectAppActionCommand(appActionCommand);
    }

    @Override
    public void inject(AppPermissionCommand appPermissionCommand) {
      injectAppPermissionCommand(appPermissionCommand);
    }

    @Override
    public void inject(AppRestrictionsCommand appRestrictionsCommand) {
      injectAppRestrictionsCommand(appRestrictionsCommand);
    }

    /**
     * BadCommand has no injected members, so this does nothing. The method exists only because
     * OktaComponent declares it, and callers may invoke it safely.
     */
    @Override
    public void inject(BadCommand badCommand) {
    }

    @Override
    public void inject(DeviceStateCommand deviceStateCommand) {
      injectDeviceStateCommand(deviceStateCommand);
    }

    @Override
    public void inject(ExchangeCommand exchangeCommand) {
      injectExchangeCommand(exchangeCommand);
    }

    @Override
    public void inject(ForceLockCommand forceLockCommand) {
      injectForceLockCommand(forceLockCommand);
    }

    @Override
    public void inject(GetAppInventoryCommand getAppInventoryCommand) {
      injectGetAppInventoryCommand(getAppInventoryCommand);
    }

    @Override
    public void inject(GetPolicyCommand getPolicyCommand) {
      injectGetPolicyCommand(getPolicyCommand);
    }

    @Override
    public void inject(RemoveWifiCommand removeWifiCommand) {
      injectRemoveWifiCommand(removeWifiCommand);
    }

    @Override
    public void inject(ResetPasscodeCommand resetPasscodeCommand) {
      injectResetPasscodeCommand(resetPasscodeCommand);
    }

    @Override
    public void inject(SCEPCommand scepCommand) {
      injectSCEPCommand(scepCommand);
    }

    @Override
    public void inject(WifiCommand wifiCommand) {
      injectWifiCommand(wifiCommand);
    }

    @Override
    public void inject(WipeCommand wipeCommand) {
      injectWipeCommand(wipeCommand);
    }

    @Override
    public void inject(AppRestrictionsChangedReceiver appRestrictionsChangedReceiver) {
      injectAppRestrictionsChangedReceiver(appRestrictionsChangedReceiver);
    }

    @Override
    public void inject(AppUpgradeReceiver appUpgradeReceiver) {
      injectAppUpgradeReceiver(appUpgradeReceiver);
    }

    @Override
    public void inject(BootBroadcastReceiver bootBroadcastReceiver) {
      injectBootBroadcastReceiver(bootBroadcastReceiver);
    }

    @Override
    public void inject(ClipboardService clipboardService) {
      injectClipboardService(clipboardService);
    }

    @Override
    public void inject(ContentObserverService contentObserverService) {
      injectContentObserverService(contentObserverService);
    }

    @Override
    public void inject(MyFcmListenerService myFcmListenerService) {
      injectMyFcmListenerService(myFcmListenerService);
    }

    /**
     * Broadcast receivers are created by the system, not by Dagger, so their fields are filled
     * only when the receiver calls this itself.
     */
    @Override
    public void inject(SpydrsafeDeviceAdminReceiver spydrsafeDeviceAdminReceiver) {
      injectSpydrsafeDeviceAdminReceiver(spydrsafeDeviceAdminReceiver);
    }

    @Override
    public void inject(SAFEActivationBroadcastReceiver sAFEActivationBroadcastReceiver) {
      injectSAFEActivationBroadcastReceiver(sAFEActivationBroadcastReceiver);
    }

    /**
     * Activities, fragments and views below are likewise framework-created. Each must call its
     * inject overload before touching any injected field, or that field is still null.
     */
    @Override
    public void inject(BrowserActivity browserActivity) {
      injectBrowserActivity(browserActivity);
    }

    @Override
    public void inject(BrowserTabsActivity browserTabsActivity) {
      injectBrowserTabsActivity(browserTabsActivity);
    }

    @Override
    public void inject(DeviceTrustChicletActivity deviceTrustChicletActivity) {
      injectDeviceTrustChicletActivity(deviceTrustChicletActivity);
    }

    @Override
    public void inject(EnrollmentHelpMainActivity enrollmentHelpMainActivity) {
      injectEnrollmentHelpMainActivity(enrollmentHelpMainActivity);
    }

    @Override
    public void inject(ForceUpgradeActivity forceUpgradeActivity) {
      injectForceUpgradeActivity(forceUpgradeActivity);
    }

    @Override
    public void inject(GlobalCertActivity globalCertActivity) {
      injectGlobalCertActivity(globalCertActivity);
    }

    @Override
    public void inject(MainTabHostActivity mainTabHostActivity) {
      injectMainTabHostActivity(mainTabHostActivity);
    }

    @Override
    public void inject(SecureMyDeviceActivity secureMyDeviceActivity) {
      injectSecureMyDeviceActivity(secureMyDeviceActivity);
    }

    @Override
    public void inject(
            AcceptableUseAgreementFragment acceptableUseAgreementFragment) {
      injectAcceptableUseAgreementFragment(acceptableUseAgreementFragment);
    }

    @Override
    public void inject(
            AfwUnenrollConfirmationFragment afwUnenrollConfirmationFragment) {
      injectAfwUnenrollConfirmationFragment(afwUnenrollConfirmationFragment);
    }

    @Override
    public void inject(EnrollmentActivity enrollmentActivity) {
      injectEnrollmentActivity(enrollmentActivity);
    }

    @Override
    public void inject(EnrollmentAgreementFragment enrollmentAgreementFragment) {
      injectEnrollmentAgreementFragment(enrollmentAgreementFragment);
    }

    @Override
    public void inject(EnrollmentNotificationFragment enrollmentNotificationFragment) {
      injectEnrollmentNotificationFragment(enrollmentNotificationFragment);
    }

    @Override
    public void inject(PasscodeCompliantActivity passcodeCompliantActivity) {
      injectPasscodeCompliantActivity(passcodeCompliantActivity);
    }

    @Override
    public void inject(PasscodeCompliantFragment passcodeCompliantFragment) {
      injectPasscodeCompliantFragment(passcodeCompliantFragment);
    }

    @Override
    public void inject(PasswordSyncFragment passwordSyncFragment) {
      injectPasswordSyncFragment(passwordSyncFragment);
    }

    @Override
    public void inject(WifiPasswordSyncActivity wifiPasswordSyncActivity) {
      injectWifiPasswordSyncActivity(wifiPasswordSyncActivity);
    }

    @Override
    public void inject(AfwPlayStoreFragment afwPlayStoreFragment) {
      injectAfwPlayStoreFragment(afwPlayStoreFragment);
    }

    @Override
    public void inject(AppAssignmentDialogFragment appAssignmentDialogFragment) {
      injectAppAssignmentDialogFragment(appAssignmentDialogFragment);
    }

    @Override
    public void inject(AppListFragment appListFragment) {
      injectAppListFragment(appListFragment);
    }

    @Override
    public void inject(AppOpenDialogFragment appOpenDialogFragment) {
      injectAppOpenDialogFragment(appOpenDialogFragment);
    }

    @Override
    public void inject(AppStoreFragment appStoreFragment) {
      injectAppStoreFragment(appStoreFragment);
    }

    @Override
    public void inject(AppTabsFragment appTabsFragment) {
      injectAppTabsFragment(appTabsFragment);
    }

    @Override
    public void inject(DTChicletEnrollFragment dTChicletEnrollFragment) {
      injectDTChicletEnrollFragment(dTChicletEnrollFragment);
    }

    @Override
    public void inject(DTChicletErrorFragment dTChicletErrorFragment) {
      injectDTChicletErrorFragment(dTChicletErrorFragment);
    }

    @Override
    public void inject(DTChicletOMFragment dTChicletOMFragment) {
      injectDTChicletOMFragment(dTChicletOMFragment);
    }

    @Override
    public void inject(DTChicletSecureDeviceFragment dTChicletSecureDeviceFragment) {
      injectDTChicletSecureDeviceFragment(dTChicletSecureDeviceFragment);
    }

    @Override
    public void inject(DeveloperSettingsFragment developerSettingsFragment) {
      injectDeveloperSettingsFragment(developerSettingsFragment);
    }

    /**
     * No members to inject for this fragment. Calling it leaves the argument unchanged.
     */
    @Override
    public void inject(NoNativeAppDialogFragment noNativeAppDialogFragment) {
    }

    @Override
    public void inject(PasswordSyncDialogFragment passwordSyncDialogFragment) {
      injectPasswordSyncDialogFragment(passwordSyncDialogFragment);
    }

    @Override
    public void inject(SettingsDrawerFragment settingsDrawerFragment) {
      injectSettingsDrawerFragment(settingsDrawerFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(DTPinActivity dTPinActivity) {
      injectDTPinActivity(dTPinActivity);
    }

    @Override
    public void inject(DTSplashActivity dTSplashActivity) {
      injectDTSplashActivity(dTSplashActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(MFAActivity mFAActivity) {
      injectMFAActivity(mFAActivity);
    }

    @Override
    public void inject(NewPinActivity newPinActivity) {
      injectNewPinActivity(newPinActivity);
    }

    @Override
    public void inject(PinForFingerprintActivity pinForFingerprintActivity) {
      injectPinForFingerprintActivity(pinForFingerprintActivity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(TouchActivity touchActivity) {
      injectTouchActivity(touchActivity);
    }

    @Override
    public void inject(UnauthorizedActivity unauthorizedActivity) {
      injectUnauthorizedActivity(unauthorizedActivity);
    }

    @Override
    public void inject(VerifyPinActivity verifyPinActivity) {
      injectVerifyPinActivity(verifyPinActivity);
    }

    @Override
    public void inject(AppListAdapter appListAdapter) {
      injectAppListAdapter(appListAdapter);
    }

    @Override
    public void inject(AppListView appListView) {
      injectAppListView(appListView);
    }

    @Override
    public void inject(AppWebView appWebView) {
      injectAppWebView(appWebView);
    }

    @Override
    public void inject(BrowserTabListAdapter browserTabListAdapter) {
      injectBrowserTabListAdapter(browserTabListAdapter);
    }

    @Override
    public void inject(LogoView logoView) {
      injectLogoView(logoView);
    }

    @Override
    public void inject(MFAWebView mFAWebView) {
      injectMFAWebView(mFAWebView);
    }

    /**
     * The view model is injected after construction like the UI classes, so its fields are null
     * until this runs.
     */
    @Override
    public void inject(DeviceTrustViewModel deviceTrustViewModel) {
      injectDeviceTrustViewModel(deviceTrustViewModel);
    }

    @Override
    public void inject(ScriptExecutor scriptExecutor) {
      injectScriptExecutor(scriptExecutor);
    }

    @Override
    public void inject(WebClient webClient) {
      injectWebClient(webClient);
    }
  }
}
