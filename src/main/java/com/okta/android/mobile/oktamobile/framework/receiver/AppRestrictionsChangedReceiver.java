package com.okta.android.mobile.oktamobile.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Receiver for APPLICATION_RESTRICTIONS_CHANGED: reads the new managed configuration and, since
 * its management hint goes into the device trust data, syncs the device trust session again.
 */
public class AppRestrictionsChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "AppRestrictionsChangedReceiver";

    @Inject
    AppRestrictionsManager appRestrictionsManager;

    @Inject
    DeviceTrustInfoStorage deviceTrustInfoStorage;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((OktaApp) context.getApplicationContext()).getComponent().inject(this);
        Log.i(TAG, "Application restrictions changed");
        appRestrictionsManager.updateRestrictionsBundle();
        deviceTrustInfoStorage.invalidateCache(true);
    }
}
