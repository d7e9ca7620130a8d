/*
 * Receives the SAFE license activation result broadcast and records it in SAFEActivationState,
 * which then notifies its observers on the main thread.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

public class SAFEActivationBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = SAFEActivationBroadcastReceiver.class.getSimpleName();

    @Inject
    SAFEActivationState safeActivationState;

    /**
     * The field is injected on every broadcast before it is used, because safeActivationState is
     * null until the application component fills it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((OktaApp) context.getApplicationContext()).getComponent().inject(this);

        // A missing extra defaults to 0 and is recorded as active, the same as an explicit 0. Any
        // nonzero code is recorded as inactive.
        int error = intent.getIntExtra("edm.intent.extra.license.errorcode", 0);
        Log.d(TAG, "error = " + error);
        // an error code of 0 means the license was activated
        safeActivationState.setActive(error == 0);
    }
}
