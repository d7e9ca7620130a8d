package com.okta.lib.android.networking.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import javax.inject.Inject;

/**
 * Reads the app's version from its package info.
 */
public class VersionManager {

    private static final String TAG = VersionManager.class.getSimpleName();

    private final Context context;

    @Inject
    public VersionManager(Context context) {
        this.context = context;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to read the app's package info", e);
            return null;
        }
    }

    /**
     * @return the version code as text, or "" when unknown
     */
    public String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * @return the version name, e.g. "1.0", or "" when unknown
     */
    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
