package com.okta.android.mobile.oktamobile.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;

/**
 * Checks and requests the app's runtime permissions.
 */
public class PermissionUtil {

    /**
     * The runtime permissions the app reads with, which a work profile owner grants to itself.
     */
    public static final List<String> PERMISSION_LIST = ImmutableList.of(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS);

    private final Context context;

    @Inject
    public PermissionUtil(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermissionGranted(String permission) {
        return hasPermission(permission);
    }

    /**
     * The system dialog answers through the launcher's callback.
     */
    public void requestPermission(ActivityResultLauncher<String> launcher, String permission) {
        launcher.launch(permission);
    }

    /**
     * True when the user denied the permission before, so the app should explain it first.
     */
    public boolean shouldShowPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
