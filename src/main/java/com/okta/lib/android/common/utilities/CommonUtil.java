package com.okta.lib.android.common.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import javax.inject.Inject;

/**
 * Device and app facts used by the shared libraries.
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    private final Context context;

    @Inject
    public CommonUtil(Context context) {
        this.context = context;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return the app's version code, or 0 when it cannot be read
     */
    public int getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to read the app's package info", e);
            return 0;
        }
    }

    public int getOSVersionInt() {
        return Build.VERSION.SDK_INT;
    }
}
