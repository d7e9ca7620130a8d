package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Reads the managed app configuration (application restrictions) an admin set for this app,
 * such as "siteName", "username" and "managementHint".
 */
public class AppRestrictionsManager {

    private static final String TAG = AppRestrictionsManager.class.getSimpleName();

    private final Context context;
    /** Shared: the component makes a manager per user, and the change receiver updates its own one. */
    private static Bundle restrictions;

    @Inject
    public AppRestrictionsManager(Context context) {
        this.context = context;
        updateRestrictionsBundle();
    }

    /**
     * @return the restriction's string value, or null when it is not set
     */
    public String getValueString(String key) {
        return restrictions.getString(key);
    }

    /**
     * Reads the restrictions again; they change without the app being restarted.
     */
    public void updateRestrictionsBundle() {
        RestrictionsManager restrictionsManager =
                (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle bundle = restrictionsManager == null ? null
                : restrictionsManager.getApplicationRestrictions();
        restrictions = bundle == null ? new Bundle() : bundle;
        Log.d(TAG, "Application restrictions read: " + restrictions.keySet());
    }
}
