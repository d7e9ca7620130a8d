/*
 * Tears down an enrollment and wipes the app's saved state. Both public deprovision entry points
 * run one ordered sequence inside a Runnable given to ThreadRunner's UI-thread method. The
 * sequence is Samsung SAFE cleanup when available, Wi-Fi config removal, keystore clear and MIM
 * checkout for manual runs only. It goes on with either a work-profile wipe or device-admin
 * removal with sign-out, and ends with clearAllSavedState. handleProfileInflationCompletion reuses
 * these paths on the personal side and then disables that app package.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.security.keys.exception.OktaKeystoreException;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.storage.ManagedAppsStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;

import dagger.Lazy;

import java.security.GeneralSecurityException;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Manager used for deprovisioning the device and clearing the saved enrollment state.
 */
public class EnrollmentManager {
    protected static final String TAG = EnrollmentManager.class.getSimpleName();

    private final SignedInManager signedInManager;
    private final ManagedAppsStorage managedAppsStorage;
    private final SamsungApiHelper samsungApiHelper;
    private final DeviceAdminHelper deviceAdminHelper;
    private final ExchangeManager exchangeManager;
    private final OMMWifiManager ommWifiManager;
    private final ThreadRunner threadRunner;
    /**
     * Lazy so MIMManager is only obtained when a manual deprovision reaches checkout.
     */
    private final Lazy<MIMManager> mimManager;
    private final EnrollmentStateCollector enrollmentState;
    private final CommonPreferences sharedPrefs;
    private final CommonPreferences iStoragePrefs;
    private final CommonPreferences commandPrefs;
    private final EnrollmentStateStorage enrollmentStateStorage;
    private final KeyStoreManager keyStoreManager;
    private final NotificationMessageHelper notificationMessageHelper;
    private final MIMEnrollmentInfo enrollmentInfo;

    @Inject
    public EnrollmentManager(SignedInManager signedInManager,
                             ManagedAppsStorage managedAppsStorage,
                             SamsungApiHelper samsungApiHelper,
                             DeviceAdminHelper deviceAdminHelper,
                             ExchangeManager exchangeManager,
                             OMMWifiManager ommWifiManager,
                             ThreadRunner threadRunner,
                             Lazy<MIMManager> mimManager,
                             EnrollmentStateCollector enrollmentState,
                             @Named("OktaMobile_SharedPreferences")
                             CommonPreferences sharedPrefs,
                             @Named("storage")
                             CommonPreferences iStoragePrefs,
                             @Named("CommandStorage")
                             CommonPreferences commandPrefs,
                             EnrollmentStateStorage enrollmentStateStorage,
                             KeyStoreManager keyStoreManager,
                             NotificationMessageHelper notificationMessageHelper,
                             MIMEnrollmentInfo enrollmentInfo) {
        this.signedInManager = signedInManager;
        this.managedAppsStorage = managedAppsStorage;
        this.samsungApiHelper = samsungApiHelper;
        this.deviceAdminHelper = deviceAdminHelper;
        this.exchangeManager = exchangeManager;
        this.ommWifiManager = ommWifiManager;
        this.threadRunner = threadRunner;
        this.mimManager = mimManager;
        this.enrollmentState = enrollmentState;
        this.sharedPrefs = sharedPrefs;
        this.iStoragePrefs = iStoragePrefs;
        this.commandPrefs = commandPrefs;
        this.enrollmentStateStorage = enrollmentStateStorage;
        this.keyStoreManager = keyStoreManager;
        this.notificationMessageHelper = notificationMessageHelper;
        this.enrollmentInfo = enrollmentInfo;
    }

    private void deprovision(final boolean manualDeprovision) {
        threadRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // When SAFE is not ready, the app uninstall and Exchange removal are skipped and
                // the rest of the sequence still runs.
                if (samsungApiHelper.isReadyToUse()) {
                    deprovisioninSafeEnabled();
                }

                ommWifiManager.removeAllWifiConfig();

                try {
                    // Keystore errors are logged and swallowed so the remaining teardown steps
                    // still run.
                    keyStoreManager.clearKeystore();
                } catch (GeneralSecurityException | OktaKeystoreException e) {
                    Log.e(TAG, "Failed to clear keystore when deprovisioning", e);
                }

                // Server-triggered deprovisioning passes false and skips checkout.
                if (manualDeprovision) {
                    mimManager.get().checkout();
                }

                if (enrollmentState.isWorkProfile()) {
                    // Only wipe data when the Okta application is running in the work profile
                    Log.i(TAG, "Wiping work profile");
                    // The work-profile branch neither removes device admin nor signs out; both
                    // branches still end with clearAllSavedState.
                    deviceAdminHelper.wipeData();
                } else {
                    deviceAdminHelper.removeDeviceAdmin();
                    signedInManager.signOutForDeprovisioning();
                    notificationMessageHelper.dismissNotification(101);
                }

                // Runs last in both branches, after the device-side steps above.
                clearAllSavedState();
            }
        });
    }

    private void deprovisioninSafeEnabled() {
        // Only with Samsung SAFE are we able to do these actions.
        for (String managedApp : managedAppsStorage.getList()) {
            samsungApiHelper.uninstallApp(managedApp);
        }

        exchangeManager.removeAll();
    }

    /**
     * Clears all saved data in the app.
     */
    public void clearAllSavedState() {
        Log.i(TAG, "Clearing all saved data from app");
        // Empties the three preference stores, resets enrollment state, then clears signed-in
        // state; nothing here touches device admin or the keystore.
        sharedPrefs.clear();
        iStoragePrefs.clear();
        commandPrefs.clear();
        enrollmentStateStorage.resetState();
        signedInManager.clearSavedState(true);
    }

    /**
     * Deprovision triggered manually by user.
     */
    public void deprovisionManuallyTriggered() {
        Log.i(TAG, "Deprovision triggered MANUALLY");
        deprovision(true);
    }

    /**
     * Deprovision triggered by the server.
     */
    public void deprovisionTriggeredByServer() {
        Log.i(TAG, "Deprovision triggered by SERVER");
        deprovision(false);
    }

    /**
     * Handles the completion of managed profile inflation.
     * Does nothing in the work profile. In the personal profile, deprovisions the app if the
     * device is enrolled, otherwise clears the saved state, and then disables the personal app.
     */
    public void handleProfileInflationCompletion(Context context) {

        // In the work profile this method returns at once, so the disable step below runs only on
        // the personal side.
        if (enrollmentState.isWorkProfile()) {
            Log.d(TAG, "received managed profile added intent but in work profile");
            return;
        }

        if (enrollmentInfo.isDeviceEnrolled()) {
            // If the device is still enrolled we can remove the user side application.
            Log.w(TAG, "Deprovisioning personal side app");
            // Because the work-profile check above already returned, this deprovision takes the
            // non-work-profile branch: MIM checkout, device-admin removal, sign-out and
            // notification dismissal, then state clearing.
            deprovisionManuallyTriggered();
        } else {
            // Otherwise just clear the saved state.
            Log.d(TAG, "Clearing saved state in personal profile");
            clearAllSavedState();
        }

        // Disable the personal side app either way.
        Log.w(TAG, "disabling personal side version of Okta Mobile");
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            // Disables the package that owns the device admin receiver component, passing 0 as the
            // flags.
            pm.setApplicationEnabledSetting(
                    SpydrsafeDeviceAdminReceiver.getComponentName(context).getPackageName(),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        } else {
            // Without a PackageManager the app stays enabled; only an error is logged.
            Log.e(TAG, "Failed to disable personal Okta Mobile", new NullPointerException());
        }
    }
}
