package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.framework.UiFuture;
import com.okta.android.mobile.oktamobile.ui.login.DTSplashActivity;
import com.okta.lib.android.common.utilities.Log;
import com.okta.mobile.android.devicetrust.clipboard.data.AppConsentData;

import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Keeps the current UiFuture for the passwordless flow. Consent results are delivered to that
 * future.
 */
public class DTPasswordlessManager {

    private static final String TAG = DTPasswordlessManager.class.getSimpleName();

    private final Provider<UiFuture> uiFutureProvider;
    private AppConsentData appConsentData;

    @Inject
    public DTPasswordlessManager(final Provider<UiFuture> uiFutureProvider) {
        this.uiFutureProvider = uiFutureProvider;
    }

    public UiFuture uiFuture;

    /**
     * Creates a future lazily on first use and keeps it for later calls.
     */
    private UiFuture getUiFuture() {
        Log.v(TAG, "Getting UI future");
        if (uiFuture == null) {
            Log.v(TAG, "generating new UI future");
            uiFuture = uiFutureProvider.get();
        }
        return uiFuture;
    }

    private void setUiFuture(final UiFuture newUiFuture) {
        this.uiFuture = newUiFuture;
    }

    public Future launchPasswordlessFlow(final Context context, final AppConsentData appConsentData) {
        Log.i(TAG, "Launching passwordless flow");

        // Persist AppConsentData from the call into this class
        this.appConsentData = appConsentData;

        // Get or create the UiFuture
        UiFuture uiFuture = getUiFuture();

        // Only allow us to re-use a UiFuture that hasn't already transitioned out of not started
        if (uiFuture.getCurrentState() != UiFuture.State.NOT_STARTED) {
            Log.d(TAG, "Found an existing ui future that's already started");
            // If the existing uiFuture wasn't done and it was started, let's clean it up
            if (!uiFuture.isDone()) {
                Log.d(TAG, "existing future was not done so cancelling it");
                uiFuture.cancel(true);
            }
            // Get a fresh future and set it up
            Log.d(TAG, "Getting fresh ui future");
            uiFuture = uiFutureProvider.get();
            setUiFuture(uiFuture);
        }

        // Start the progress now that the ui future is set up
        Log.d(TAG, "Starting ui future");
        uiFuture.startProgress();

        // Launch the passwordless flow
        final Intent intent = new Intent(context, DTSplashActivity.class);
        // Needed because the context may not be an Activity. Android refuses to start an activity
        // from such a context without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        Log.d(TAG, "Returning ui future");
        return uiFuture;
    }

    public void signalUserConsentResult(final boolean result) {
        Log.i(TAG, "Signaling user consent value of " + result);

        // With no future yet, the response goes to a fresh one, which is kept for later calls.
        if (uiFuture == null) {
            Log.w(TAG, "Did not find an existing UI future");
            uiFuture = uiFutureProvider.get();
        }

        Log.d(TAG, "Future we're responding to: " + uiFuture.toString());
        uiFuture.provideUserResponse(result);
    }
}
