package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for firebase-analytics' FirebaseAnalytics (not served; analytics services are not
 * rebuilt). It takes the calls the app makes and sends nothing anywhere.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }

    public void setUserProperty(String name, String value) {
    }
}
