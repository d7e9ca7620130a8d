/*
 * Checks the app store manager against Robolectric's package manager. isPackageInstalled returns
 * INSTALLED, DISABLED or UNINSTALLED depending on whether the package is present and its enabled
 * flag. startPlayStore reports false when the store cannot be opened. Given a package name, it
 * starts a market details intent for that package, which the activity shadow records.
 */
package com.okta.android.mobile.oktamobile.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app store tab opens installed apps, sends missing ones to the store and greys out disabled ones. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreManagerTest {

    private final AppStoreManager appStoreManager = new AppStoreManager();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Packages are installed through the shadow, so each state can be set up without a real APK.
     * The enabled flag decides whether the result is INSTALLED or DISABLED.
     */
    private void install(String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void packageStateFollowsInstallAndEnabledFlag() {
        install("com.example.mail", true);
        install("com.example.games", false);
        assertEquals(AppStoreManager.PackageState.INSTALLED,
                appStoreManager.isPackageInstalled(app, "com.example.mail"));
        assertEquals(AppStoreManager.PackageState.DISABLED,
                appStoreManager.isPackageInstalled(app, "com.example.games"));
        // A package that was never installed comes back as UNINSTALLED, not as an error.
        assertEquals(AppStoreManager.PackageState.UNINSTALLED,
                appStoreManager.isPackageInstalled(app, "com.example.none"));
    }

    @Test
    public void missingPlayStoreIsReportedAndStorePageOpensForPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test installs no store app, so opening the store with no package name returns false.
        assertFalse(appStoreManager.startPlayStore(activity));

        appStoreManager.startPlayStore(activity, "com.example.mail");
        ShadowActivity shadowActivity = shadowOf(activity);
        // Robolectric records the started intent instead of resolving it, so the URI can be
        // checked even though no store is installed.
        Intent started = shadowActivity.getNextStartedActivity();
        assertEquals("market://details?id=com.example.mail", started.getDataString());
    }
}
