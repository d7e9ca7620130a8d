package com.okta.android.mobile.oktamobile.afw;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.okta.lib.android.common.utilities.Log;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Utilities to help with the Android for Work profile
 */
public class AfWUtil {

    private static final String TAG = AfWUtil.class.getSimpleName();

    private final Context context;
    private final DevicePolicyManager devicePolicyManager;

    @Inject
    public AfWUtil(final Context context,
            @Named("contextAdmin") final DevicePolicyManager devicePolicyManager) {
        this.context = context;
        this.devicePolicyManager = devicePolicyManager;
    }

    /**
     * Takes an name and value and places it in the provided bundle
     *
     * @param bundle the bundle to add the restriction to
     * @param name   the name of the restriction
     * @param value  the value of the restriction
     */
    private void putRestrictionIntoBundle(Bundle bundle, String name, Object value) {
        Log.d(TAG, "putRestrictionIntoBundle called. name: " + name + "value: " + value);
        Log.d(TAG, "bundle before: " + bundle.toString());
        // An empty or null name, or a null value, leaves the bundle untouched and logs no warning.
        if (!TextUtils.isEmpty(name) && value != null) {
            // Numeric values arrive as doubles; they are rounded and stored as ints
            if (value instanceof Double) {
                // Math.round rounds half up before the cast, so 2.5 becomes 3 and -2.5 becomes -2.
                int intVal = (int) Math.round(((Double) value).doubleValue());
                bundle.putInt(name, intVal);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(name, (boolean) value);
            } else if (value instanceof String) {
                bundle.putString(name, value.toString());
            } else {
                // ignore
                Log.w(TAG, "unrecognized restriction value for " + name);
            }
        }
        Log.d(TAG, "bundle after: " + bundle.toString());
    }

    /**
     * Checks if we are on a device with Android for Work
     * @return - if the device supports the Work Profile
     */
    public boolean isNativeAfw(Context appContext) {
        return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS);
    }

    public boolean isWorkProfile() {
        // Profile ownership is only asked for when the device has the managed-users feature.
        // Without that feature this reports false.
        return isNativeAfw(context)
                ? devicePolicyManager.isProfileOwnerApp(context.getPackageName())
                : false;
    }

    /**
     * A null map gives null, and any other map gives a new bundle. Keys must be Strings or the
     * cast throws ClassCastException. Values that are not Double, Boolean or String are dropped.
     */
    public Bundle restrictionsMapToBundle(Map map) {
        if (map == null) {
            Log.w(TAG, "Tried to convert a null map to a restrictions bundle");
            return null;
        }

        Bundle bundle = new Bundle();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            putRestrictionIntoBundle(bundle, (String) entry.getKey(), entry.getValue());
        }
        return bundle;
    }

}
