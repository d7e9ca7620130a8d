package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.okta.lib.android.common.utilities.Log;

/**
 * Receives Samsung's results for exchange accounts added or deleted through SamsungApiHelper and
 * for the client certificate installs, and records them in the log.
 */
public class ExchangeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = ExchangeBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder result = new StringBuilder(String.valueOf(intent.getAction()));
        if (extras != null) {
            for (String key : extras.keySet()) {
                result.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        Log.i(TAG, "Exchange result: " + result);
    }
}
