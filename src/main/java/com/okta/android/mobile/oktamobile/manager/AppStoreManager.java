package com.okta.android.mobile.oktamobile.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Looks up installed apps and opens the Play Store.
 */
public class AppStoreManager {

    private static final String TAG = AppStoreManager.class.getSimpleName();
    private static final String PLAY_STORE_PACKAGE_NAME = "com.android.vending";
    private static final String MARKET_DETAILS_URI = "market://details?id=";
    private static final String WEB_DETAILS_URI = "https://play.google.com/store/apps/details?id=";

    public enum PackageState {
        INSTALLED,
        UNINSTALLED,
        DISABLED
    }

    @Inject
    public AppStoreManager() {
    }

    /**
     * @return the package's icon, or null when it is not installed
     */
    public Drawable getApplicationIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "No icon, package not installed: " + packageName);
            return null;
        }
    }

    /**
     * An installed but disabled package is DISABLED.
     */
    public PackageState isPackageInstalled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled ? PackageState.INSTALLED : PackageState.DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return PackageState.UNINSTALLED;
        }
    }

    /**
     * Opens the Play Store itself (in a work profile, the managed one).
     *
     * @return false when the Play Store is not available
     */
    public boolean startPlayStore(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PLAY_STORE_PACKAGE_NAME);
        if (intent == null) {
            Log.w(TAG, "Play Store not available");
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Opens the store page of a package, in the Play Store app or else in the browser.
     */
    public void startPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS_URI + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No store app, opening the store page in the browser");
            intent.setData(Uri.parse(WEB_DETAILS_URI + packageName));
            context.startActivity(intent);
        }
    }
}
