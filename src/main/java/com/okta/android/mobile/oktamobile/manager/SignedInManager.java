/*
 * Ends a user's signed-in state and answers questions about that state. Every sign-out entry point
 * runs signOutInternal, which takes one of two paths. If the device is enrolled and this is not a
 * deprovision, only the API and encrypted tokens are dropped and UnauthorizedActivity opens.
 * Otherwise the device-trust registration is deactivated (the thread blocks for up to three
 * seconds), clearSavedState wipes the injected stores and caches, and LoginActivity starts in a
 * fresh task. isSignedIn, isInUnauthorizedState and isEnrolledButDisconnected read the same token,
 * base URL and enrollment state that sign-out changes, and the public sign-out methods are
 * synchronized on this instance.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.client.token.TokenClient;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.FeatureFlag;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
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
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;
import com.okta.android.mobile.oktamobile.ui.login.UnauthorizedActivity;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.external.model.DeviceInfoModel;
import com.okta.lib.android.networking.api.external.model.PlatformType;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.exception.ValidationException;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Named;

public class SignedInManager {

    private static final String TAG = SignedInManager.class.getSimpleName();
    private final TokenClient tokenClient;
    private final CachedApiTokenStorage cachedApiTokenStorage;
    private final LogoManager logoManager;
    private final Context context;
    private final CrossIntentStorage crossIntentStorage;
    private final EncryptedTokenStorage encryptedTokenStorage;
    private final TouchSettingStorage touchSettingStorage;
    private final DelAuthCredsCacheStorage delAuthCredsCacheStorage;
    private final DeviceIdentifierStorage deviceIdentifierStorage;
    private final EnrollmentPermissionStorage enrollmentPermissionStorage;
    private final BrowserTabsStorage browserTabsStorage;
    private final AppLinkManager appLinkManager;
    private final MobileConfigStorage mobileConfigStorage;
    private final PinSettingsStorage pinSettingsStorage;
    private final PINRetriesStorage pinRetriesStorage;
    private final SessionStorage sessionStorage;
    private final OpenPreferenceStorage openPreferenceStorage;
    private final UserManager userManager;
    private final BaseUrlStorage baseURLStorage;
    private final CustomUrlStorage customURLStorage;
    private final SitesManager sitesManager;
    private final TimedCache timedCache;
    private final AfwAccountManager afwAccountManager;
    private final EnrollmentStateCollector enrollmentStateCollector;
    private final UserInfoStorage userInfoStorage;
    private final OrgSettingsStorage orgSettingsStorage;
    private final AppRegistrationManager appRegistrationManager;
    private final DeviceInfoCollector deviceInfoCollector;
    private final GcmRegistrationStorage gcmRegistrationStorage;
    private final CommonUtil commonUtil;
    private final OrgSettingsManager orgSettingsManager;
    /**
     * Supplies the CountDownLatch that deactivateRegistration waits on.
     */
    private final ConcurrencyFactory concurrencyFactory;
    private final DeviceTrustInfoStorage deviceTrustInfoStorage;
    /**
     * Used only by signOutForDeprovisioning, to find and finish the activity currently tracked as
     * current.
     */
    private final ActivityLifecycleTracker lifecycle;
    /**
     * The CommonPreferences bound under the name "developerSettings"; it is wiped with everything
     * else in clearSavedState.
     */
    private final CommonPreferences developerSettings;
    private final NotificationUtil notificationUtil;
    private final MobileJobManager mobileJobManager;

    /**
     * Only stores the injected collaborators; no storage is read and no request is sent until a
     * method is called.
     */
    @Inject
    public SignedInManager(final EncryptedTokenStorage encryptedTokenStorage,
                           final TouchSettingStorage touchSettingStorage,
                           final CachedApiTokenStorage cachedApiTokenStorage,
                           final DeviceIdentifierStorage deviceIdentifierStorage,
                           final TokenClient tokenClient,
                           final LogoManager logoManager,
                           final AppLinkManager appLinkManager,
                           final MobileConfigStorage mobileConfigStorage,
                           final PINRetriesStorage pinRetriesStorage,
                           final PinSettingsStorage pinSettingsStorage,
                           final SessionStorage sessionStorage,
                           final OpenPreferenceStorage openPreferenceStorage,
                           final DelAuthCredsCacheStorage delAuthCredsCacheStorage,
                           final BrowserTabsStorage browserTabsStorage,
                           final SitesManager sitesManager,
                           final UserManager userManager,
                           final EnrollmentPermissionStorage enrollmentPermissionStorage,
                           final TimedCache timedCache,
                           final BaseUrlStorage baseURLStorage,
                           final CustomUrlStorage customURLStorage,
                           final AfwAccountManager afwAccountManager,
                           final EnrollmentStateCollector enrollmentStateCollector,
                           final UserInfoStorage userInfoStorage,
                           final OrgSettingsStorage orgSettingsStorage,
                           final Context context,
                           final AppRegistrationManager appRegistrationManager,
                           final DeviceInfoCollector deviceInfoCollector,
                           final GcmRegistrationStorage gcmRegistrationStorage,
                           final OrgSettingsManager orgSettingsManager,
                           final ConcurrencyFactory concurrencyFactory,
                           final CommonUtil commonUtil,
                           final DeviceTrustInfoStorage deviceTrustInfoStorage,
                           final CrossIntentStorage crossIntentStorage,
                           final MobileJobManager mobileJobManager,
                           @Named("developerSettings") final CommonPreferences developerSettings,
                           final NotificationUtil notificationUtil,
                           final ActivityLifecycleTracker lifecycle) {
        this.encryptedTokenStorage = encryptedTokenStorage;
        this.touchSettingStorage = touchSettingStorage;
        this.cachedApiTokenStorage = cachedApiTokenStorage;
        this.deviceIdentifierStorage = deviceIdentifierStorage;
        this.tokenClient = tokenClient;
        this.logoManager = logoManager;
        this.appLinkManager = appLinkManager;
        this.mobileConfigStorage = mobileConfigStorage;
        this.pinRetriesStorage = pinRetriesStorage;
        this.pinSettingsStorage = pinSettingsStorage;
        this.sessionStorage = sessionStorage;
        this.openPreferenceStorage = openPreferenceStorage;
        this.delAuthCredsCacheStorage = delAuthCredsCacheStorage;
        this.browserTabsStorage = browserTabsStorage;
        this.sitesManager = sitesManager;
        this.userManager = userManager;
        this.enrollmentPermissionStorage = enrollmentPermissionStorage;
        this.timedCache = timedCache;
        this.baseURLStorage = baseURLStorage;
        this.customURLStorage = customURLStorage;
        this.afwAccountManager = afwAccountManager;
        this.context = context;
        this.enrollmentStateCollector = enrollmentStateCollector;
        this.crossIntentStorage = crossIntentStorage;
        this.userInfoStorage = userInfoStorage;
        this.orgSettingsStorage = orgSettingsStorage;
        this.appRegistrationManager = appRegistrationManager;
        this.deviceInfoCollector = deviceInfoCollector;
        this.gcmRegistrationStorage = gcmRegistrationStorage;
        this.orgSettingsManager = orgSettingsManager;
        this.concurrencyFactory = concurrencyFactory;
        this.commonUtil = commonUtil;
        this.deviceTrustInfoStorage = deviceTrustInfoStorage;
        this.mobileJobManager = mobileJobManager;
        this.developerSettings = developerSettings;
        this.notificationUtil = notificationUtil;
        this.lifecycle = lifecycle;
    }

    /**
     * Sends a delete request for the cached API token only when one is stored and this is not a
     * deprovision. The local copy is cleared only in the success listener; a failed request just
     * logs the error. On the deprovision path no request is sent, and the token is removed only by
     * the later local wipe in clearSavedState.
     */
    private void clearCachedToken(final boolean isDeprovision) {
        if (cachedApiTokenStorage.hasToken() && !isDeprovision) {
            final Response.Listener<String> tokenListener = new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    Log.i(TAG, "deleteToken() SUCCESS");
                    //remove from storage
                    cachedApiTokenStorage.clear();
                }
            };

            final Response.ErrorListener tokenErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
                    Log.e(TAG, "deleteToken() FAILED " + error.toString());
                }
            };
            Log.i(TAG, "deleteToken()");

            //Attempt to delete the token
            tokenClient.deleteToken(tokenListener, tokenErrorListener);
        }
    }

    /**
     * Removes every WebView cookie. If CookieManager yields no instance, the method returns
     * quietly. The null callback means this method neither waits for the removal nor reports its
     * result.
     */
    private void clearCookies() {
        final CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) return;
        cookieManager.removeAllCookies(null);
    }

    /**
     * Blocks the calling thread until the device-trust feature flag has been evaluated and, if the
     * flag is on, the registration deactivation has finished, or until three seconds have passed.
     * Both callback paths count the latch down exactly once, so whichever one fires releases the
     * wait. Failures and time-outs are only logged, and sign-out always continues afterwards.
     */
    private void deactivateRegistration() {
        final CountDownLatch latch = concurrencyFactory.generateCountDownLatch(1);
        final FeatureFlagEvaluateCallback callback = new FeatureFlagEvaluateCallback() {
            @Override
            public void onFailure() {
                Log.w(TAG, "Failed to check for feature flag");
                Log.d(TAG, "Counting down latch: " + latch.toString());
                latch.countDown();
            }

            @Override
            public void onFeatureFlagsEvaluated(final boolean deviceTrustFeatureFlag) {
                try {
                    if (deviceTrustFeatureFlag) {
                        Log.i(TAG, "DT feature flag turned on");
                        // The model reads the base URL, user id, push token and device details at
                        // this moment. signOutInternal calls this method before clearSavedState,
                        // and that order matters: after the wipe, the base URL and user info would
                        // no longer be available to send.
                        final DeviceInfoModel.Builder builder = DeviceInfoModel.Builder.getBuilder();
                        builder
                                .setAppName(deviceInfoCollector.getAppName())
                                .setDeviceType(deviceInfoCollector.getDeviceType())
                                .setSerialNumber(deviceInfoCollector.getGUIDasSerial())
                                .setBaseUrl(baseURLStorage.getBaseURL())
                                .setClientId(commonUtil.getAndroidId())
                                .setOsVersion(deviceInfoCollector.getOSVersion())
                                .setPlatform(PlatformType.ANDROID)
                                .setPushToken(gcmRegistrationStorage.getRegistrationId())
                                .setUserId(userInfoStorage.getUserId())
                                .setDeviceName(deviceInfoCollector.getModel());
                        try {
                            Log.i(TAG, "Deactivating app registration");
                            // Calling get() on the returned future blocks inside the callback, so
                            // the latch is released only after the deactivation finishes or fails.
                            // That wait therefore counts against the three-second limit. A
                            // ValidationException, an interrupt or a failed future is only logged.
                            appRegistrationManager
                                    .deactivateRegistration(builder.build())
                                    .get();
                        } catch (final ValidationException e) {
                            Log.e(TAG, "Failed to get all data needed to deregister device", e);
                        } catch (final InterruptedException | ExecutionException e) {
                            Log.e(TAG, "Failed to deactivate app registration", e);
                        }
                    } else {
                        Log.i(TAG, "DT feature flag turned off");
                    }
                } finally {
                    Log.d(TAG, "Counting down latch: " + latch.toString());
                    // Runs in finally so that the waiting thread is released even if a device-info
                    // getter or the builder throws an unchecked exception.
                    latch.countDown();
                }
            }
        };

        // The result arrives through the callback above. If the callback runs on this same thread
        // before evaluateFeatureFlags returns, the latch is already at zero and the await below
        // returns at once.
        orgSettingsManager.evaluateFeatureFlags(
                callback,
                FeatureFlag.DEVICE_TRUST_FEATURE_FLAG_EVALUATOR,
                true);

        try {
            Log.d(TAG, "Awaiting latch: " + latch.toString());
            // await returns false after three seconds without a countDown. The TimeoutException is
            // created only to give the log entry a stack trace. Sign-out then goes on while the
            // deactivation may still be running.
            if (!latch.await(3, TimeUnit.SECONDS)) {
                Log.e(TAG, "Timed out waiting on app deregistration", new TimeoutException(
                        "Timed out waiting on app deregistration during sign out"));
            }
        } catch (final InterruptedException e) {
            Log.e(TAG, "Failed to wait on app deregistration", e);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the injected Context may not be an Activity.
     * FLAG_ACTIVITY_CLEAR_TASK drops the existing task's back stack, so Back cannot return to
     * signed-in screens. A non-null message is stored in crossIntentStorage, keyed by the target
     * class and "login_dialog_message", before the activity starts, so the target activity can
     * find it; a null message stores nothing.
     */
    private void launchCleanActivity(final Class classType, final String dialogMessage) {
        final Intent launchIntent = new Intent(context, classType);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (dialogMessage != null) {
            crossIntentStorage.pushString(classType, "login_dialog_message",
                    dialogMessage);
        }
        context.startActivity(launchIntent);
    }

    private void launchCleanLogin(final String dialogMessage) {
        Log.d(TAG, "launching login screen with message: " + dialogMessage);
        launchCleanActivity(LoginActivity.class, dialogMessage);

    }

    private void launchLockScreen(final String dialogMessage) {
        Log.d(TAG, "launching lock screen with message: " + dialogMessage);
        launchCleanActivity(UnauthorizedActivity.class, dialogMessage);
    }

    /**
     * Chooses between the light and the full sign-out path. For example, isDeprovision=false on an
     * enrolled device clears only the two tokens and shows the lock screen, keeping the base URL,
     * PIN settings and other stores. isDeprovision=true, or a device that is not enrolled, always
     * takes the full path. In the full path, the finally block still stops ClipboardService, wipes
     * state and opens the login screen even if deactivation or token deletion throws.
     */
    private void signOutInternal(final boolean isDeprovision, final String dialogMessage) {

        if (!isDeprovision && enrollmentStateCollector.isDeviceEnrolled()) {
            Log.i(TAG, "Setting device to unauthorized state");
            // Device is enrolled. Only clear the cached token and encrypted token before
            // returning to unauthorized screen.
            clearCachedToken(false);
            // Removing the encrypted token makes isSignedIn false while enrollment stays, which is
            // exactly the condition isInUnauthorizedState reports.
            encryptedTokenStorage.clear();
            launchLockScreen(dialogMessage);
        } else {
            try {
                deactivateRegistration();
                clearCachedToken(isDeprovision);
            } finally {
                // Stop ClipboardService Service
                ClipboardService.stopService(context);
                clearSavedState(false); // always keep shared device identifier when signing out
                launchCleanLogin(dialogMessage);
            }
        }
    }

    /**
     * Wipes local state for the signed-in user: the saved logo, cookies, tokens, session, PIN and
     * touch settings, cached app links and sites, base and custom URLs, user and org data, and
     * device-trust info. It also cancels all background jobs. The device identifier is cleared
     * only when the argument is true. Enrollment state, gcmRegistrationStorage and
     * crossIntentStorage are not touched here.
     */
    public void clearSavedState(final boolean clearDeviceIdentifier) {
        logoManager.removeSavedLogoFromDisk();
        clearCookies();
        if (clearDeviceIdentifier) {
            deviceIdentifierStorage.clear();
        }
        // Clears the cached API token locally whatever the outcome of any delete request started
        // by clearCachedToken.
        cachedApiTokenStorage.clear();
        appLinkManager.clearCachedAppLinks();
        mobileConfigStorage.clear();
        pinRetriesStorage.resetFailedAttempt();
        pinSettingsStorage.clear();
        sessionStorage.clear();
        openPreferenceStorage.clear();
        encryptedTokenStorage.clear();
        touchSettingStorage.clear();
        delAuthCredsCacheStorage.clear();
        browserTabsStorage.clear();
        sitesManager.clearSites();
        userManager.clearCache();
        enrollmentPermissionStorage.clear();
        timedCache.clear();
        baseURLStorage.clear();
        customURLStorage.clearCustomUrl();
        afwAccountManager.clearCache();
        userInfoStorage.clear();
        orgSettingsStorage.clear();
        deviceTrustInfoStorage.clear();
        mobileJobManager.cancelAll();
        developerSettings.clear();
        Log.i(TAG, "Token and Session information deleted");
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. An enrolled device with an empty-string
     * base URL therefore counts as disconnected here, even though isSignedIn only checks the base
     * URL for null.
     */
    public boolean isEnrolledButDisconnected() {
        return enrollmentStateCollector.isDeviceEnrolled() && TextUtils.isEmpty(baseURLStorage.getBaseURL());
    }

    /**
     * After the enrolled-device path of signOutInternal clears the encrypted token, this becomes
     * true, because enrollment itself is never cleared by this class.
     */
    public boolean isInUnauthorizedState() {
        // Device is enrolled but not signed in -> UNAUTHORIZED state
        return !isSignedIn() && enrollmentStateCollector.isDeviceEnrolled();
    }

    /**
     * The log line queries hasToken separately, so the token store is read twice. Being signed in
     * requires both a stored encrypted token and a non-null base URL.
     */
    public boolean isSignedIn() {
        Log.d(TAG, "Is signed in? " + encryptedTokenStorage.hasToken());
        return encryptedTokenStorage.hasToken() && baseURLStorage.getBaseURL() != null;
    }

    /**
     * Same as the two-argument signOut with no dialog message.
     */
    public void signOut(final Activity activityToClose) {
        signOut(null, activityToClose);
    }

    /**
     * Signs out the current user
     *
     * @param activityToClose the activity to close after signing out
     */
    public synchronized void signOut(final String dialogMessage, final Activity activityToClose) {
        // The whole sign-out, including the deactivation wait of up to three seconds, runs while
        // this instance's monitor is held. Only afterwards does finishAffinity close the given
        // activity and the activities below it in the same task that share its affinity.
        signOutInternal(false, dialogMessage);
        if (activityToClose != null) {
            activityToClose.finishAffinity();
        }
    }

    /**
     * Always takes the full wipe path, with no dialog message and no remote token deletion. It
     * then finishes whatever activity the lifecycle tracker holds and clears the tracker's
     * reference. Any exception while finishing is logged and swallowed, because the wipe has
     * already happened.
     */
    public synchronized void signOutForDeprovisioning() {
        signOutInternal(true, null);
        try {
            final Activity currentActivity = lifecycle.getCurrentActivity();
            if (currentActivity != null) {
                Log.i(TAG, "Finishing activity : " + currentActivity.getClass().getSimpleName());
                currentActivity.finish();
                lifecycle.setCurrentActivity(null);
            }
        } catch (Exception e) {
            Log.w(TAG, "Exception occurred while safe finishing activity ", e);
        }
    }

    /**
     * If the given activity is already a LoginActivity, the user is not signed out; only an error
     * notification with the pinning message is shown. In every other case, including a null
     * activity, a normal sign-out shows the message on the login screen, or on the lock screen for
     * an enrolled device.
     */
    public synchronized void signOutWithCertPinningError(final Activity activityToClose) {
        final String message = context.getString(R.string.ssl_pinning_user_dialog_message);
        if (activityToClose != null && activityToClose instanceof LoginActivity) {
            Log.i(TAG, "Detected a notification message for the login screen");
            notificationUtil.showErrorNotification(message);
        } else {
            signOut(message, activityToClose);
        }
    }
}
