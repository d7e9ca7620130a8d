package com.google.firebase.crashlytics;

/**
 * Stand-in for firebase-crashlytics' FirebaseCrashlytics (not served; crash reporting services are
 * not rebuilt). It takes the calls the app makes and sends nothing anywhere.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }
}
