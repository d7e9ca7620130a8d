/*
 * Runs one-time setup and upgrade steps for the app. setUpApp records a migration version in
 * persistent preferences on a fresh install. handleMigrationVersion1 generates device identifiers
 * and then runs the work-profile permission step, while handleSdkMUpgrade runs only that
 * permission step. The permission step acts only when the device is enrolled, is in a work
 * profile, and does not yet hold the permissions.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.okta.android.mobile.oktamobile.BuildConfig;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Named;

public class AppUpgradeUtil {

    private static final String TAG = AppUpgradeUtil.class.getSimpleName();

    private final Context context;
    private final EnrollmentStateCollector enrollmentState;
    private final DeviceInfoCollector deviceInfo;
    private final AfwManager afwManager;
    private final CommonPreferences persistentPrefs;

    @Inject
    public AppUpgradeUtil(EnrollmentStateCollector enrollmentState,
                          DeviceInfoCollector deviceInfo,
                          AfwManager afwManager,
                          @Named("OktaMobile_PersistentPreferences")
                          CommonPreferences persistentPrefs,
                          Context context) {
        this.enrollmentState = enrollmentState;
        this.deviceInfo = deviceInfo;
        this.afwManager = afwManager;
        this.persistentPrefs = persistentPrefs;
        this.context = context;
    }


    private boolean isAppFirstInstall() {

        boolean isAppFirstInstall = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The install and update times match only until the first update is installed, so any
            // upgraded install counts as not first.
            if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                isAppFirstInstall = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "isAppFirstInstall package not found expection" + context.getPackageName(), e);
        }
        Log.d(TAG, "Is App first install" + isAppFirstInstall);
        return isAppFirstInstall;
    }

    private void takeOverAfwPermissions() {
        // take over the permissions when the device is enrolled and in a work profile
        if (enrollmentState.isDeviceEnrolled() && enrollmentState.isWorkProfile() && !afwManager.isAfwPermissionGranted()) {
            // Reached only when the permissions are not yet granted, in addition to the enrollment
            // and work-profile checks.
            afwManager.grantPermissions();
        }
    }


    public void handleMigrationVersion1() {
        // Both identifiers are generated before the permission step runs.
        deviceInfo.generateOldOktaId();
        deviceInfo.generateDeviceId();
        takeOverAfwPermissions();

    }


    public void handleSdkMUpgrade() {
        takeOverAfwPermissions();
    }


    public void setUpApp() {
        // Setup runs only on a first install; after an update the times differ and nothing is
        // written.
        if (isAppFirstInstall()) {
            Log.d(TAG, "App Setup executed");
            // This guard keeps a version stored by an earlier install from being overwritten with
            // this build's MIGRATION_VERSION.
            if(!persistentPrefs.doesKeyExist("migration_version")) {
                // If migration version exists in persistent preference then App is reinstalled.
                persistentPrefs.set("migration_version", BuildConfig.MIGRATION_VERSION.intValue());
            }
        }
    }
}
