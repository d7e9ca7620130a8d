/*
 * Wraps an injected FirebaseAnalytics instance so callers can set user properties by key and value
 * without using the analytics library directly.
 */
package com.okta.android.mobile.oktamobile.utilities;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

public class AnalyticsUtil {
    private FirebaseAnalytics firebaseAnalytics;

    @Inject
    public AnalyticsUtil(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public void setProperty(String key, String value) {
        firebaseAnalytics.setUserProperty(key, value);
    }
}
