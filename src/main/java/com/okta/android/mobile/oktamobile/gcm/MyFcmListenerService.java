/*
 * Connects Firebase Cloud Messaging to the app. onCreate injects the registration manager, the
 * push command factory and the clipboard watcher starter before any Firebase callback runs. Each
 * message's data becomes a push command that executes at once. A refreshed token goes to
 * GcmRegistrationManager, and the registration job is scheduled when any server could not be
 * updated.
 */
package com.okta.android.mobile.oktamobile.gcm;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.spydrsafe.push.PushCommandFactory;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;
import com.okta.lib.android.common.utilities.Log;

import java.util.Map;

import javax.inject.Inject;

/**
 * Receives the push messages and token changes of Firebase Cloud Messaging. Firebase calls both
 * on a background thread.
 */
public class MyFcmListenerService extends FirebaseMessagingService {
    private static final String TAG = MyFcmListenerService.class.getSimpleName();

    @Inject
    GcmRegistrationManager gcmRegistrationManager;

    @Inject
    PushCommandFactory pushCommandFactory;

    @Inject
    ClipboardWatcherStarter clipboardWatcherStarter;

    @Override
    public void onCreate() {
        super.onCreate();
        ((OktaApp) getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.i(TAG, "Push message received");
        // A push wakes the app, so the device trust clipboard watcher is started if it is off.
        clipboardWatcherStarter.startClipboardWatcher();

        // The factory takes a Bundle, so each string pair of the data map is copied into one. An
        // empty map gives an empty Bundle.
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        try {
            pushCommandFactory.create(remoteMessage.getFrom(), data).execute();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Ignoring push message", e);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.i(TAG, "Push token refreshed");
        // updateRegistrationId blocks on network calls, which is acceptable here because Firebase
        // calls this off the main thread. A false result means a server missed the token, so a
        // retry is scheduled through the job.
        if (!gcmRegistrationManager.updateRegistrationId(token)) {
            gcmRegistrationManager.scheduleRegistration();
        }
    }
}
