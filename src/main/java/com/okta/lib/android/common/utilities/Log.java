/*
 * Wraps android.util.Log with two switches. Verbose and debug output is written only after
 * setShouldDebugLog(true). Every written message is also sent to Firebase Crashlytics once
 * initContext has supplied a context and the code is not running under a unit test. Each level
 * method goes through log, which writes to Crashlytics when allowed and then always to logcat. The
 * overloads that take a Throwable also call logException, which records the error message together
 * with the exception and, in debug mode, the full stack trace.
 */
package com.okta.lib.android.common.utilities;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

public class Log {

    private static boolean shouldDebugLog = false;

    /**
     * Starts empty and is filled on demand by getFirebaseCrashlytics. Because the reference is
     * weak it can be cleared again, and then log fetches the instance once more.
     */
    private static WeakReference<FirebaseCrashlytics> firebaseCrashlytics = new WeakReference<>(null);

    private static Context currentContext = null;

    private static boolean isOkToDebugLog() {
        return shouldDebugLog;
    }

    /**
     * only care if unit test and context not yet initialized
     *  - even for disabled shouldDebugLog = false
     */
    private static boolean isOkToLog() {
        // Crashlytics initialization is called on every allowed log call, not just the first one.
        if (currentContext != null && !UnitTestChecker.isUnitTest()) {
            CrashlyticsUtil.initializeCrashlytics(currentContext);
            return true;
        }
        return false;
    }

    public static void setShouldDebugLog(boolean shouldDebugLog) {
        Log.shouldDebugLog = shouldDebugLog;
    }

    public static void initContext(Context context) {
        currentContext = context;
    }


    public static void v(String tag, String message) {
        if (isOkToDebugLog()) {
            log(android.util.Log.VERBOSE, tag, message, null);
        }
    }

    /**
     * The debug check guards both the message and the exception, so with debug logging off nothing
     * is written at all.
     */
    public static void v(String tag, String message, Throwable throwable) {
        if (isOkToDebugLog()) {
            v(tag, message);
            logException(android.util.Log.VERBOSE, tag, throwable);
        }
    }

    public static void d(String tag, String message) {
        if (isOkToDebugLog()) {
            log(android.util.Log.DEBUG, tag, message, null);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (isOkToDebugLog()) {
            d(tag, message);
            logException(android.util.Log.DEBUG, tag, throwable);
        }
    }

    public static void i(String tag, String message) {
        log(android.util.Log.INFO, tag, message, null);
    }

    public static void i(String tag, String message, Throwable throwable) {
        i(tag, message);
        logException(android.util.Log.INFO, tag, throwable);
    }

    public static void w(String tag, String message) {
        log(android.util.Log.WARN, tag, message, null);
    }

    public static void w(String tag, String message, Throwable throwable) {
        w(tag, message);
        logException(android.util.Log.WARN, tag, throwable);
    }

    public static void e(String tag, String message) {
        log(android.util.Log.ERROR, tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        e(tag, message);
        logException(android.util.Log.ERROR, tag, throwable);
    }

    private static void log(final int logLevel, String tag, String message, Throwable t) {
        if (isOkToLog()) {
            // Report message to firebase
            StringBuilder builder = new StringBuilder();
            // The Crashlytics line puts the numeric level first. For example, a warning with tag
            // Net and message timeout reads 5/Net/timeout.
            builder.append(logLevel).append("/").append(tag).append("/").append(message);
            if (null == firebaseCrashlytics.get()) {
                getFirebaseCrashlytics();
            }
            if (null != firebaseCrashlytics.get()) {
                firebaseCrashlytics.get().log(builder.toString());
                if (t != null) {
                    firebaseCrashlytics.get().recordException(t);
                }
            }
        }
        // Nulls are replaced only for logcat. The Crashlytics line above already printed them as
        // the text null through StringBuilder.
        if (null == tag) {
            tag = "null";
        }
        if (null == message) {
            message = "null";
        }
        android.util.Log.println(logLevel, tag, message);
    }
    private static void getFirebaseCrashlytics() {
        try {
            firebaseCrashlytics = new WeakReference<>(FirebaseCrashlytics.getInstance());
        } catch (Exception e) {
            android.util.Log.e("Okta-Firebase", "Exception fetching firebase crashlytics instance");
        }
    }

    public static void logException(int logLevel, final String tag, final Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // Passing the throwable here makes log record it as a Crashlytics exception in addition to
        // the message line.
        log(logLevel, tag, "Error: " + throwable.getMessage(), throwable);

        if (isOkToDebugLog()) {
            log(logLevel, tag, android.util.Log.getStackTraceString(throwable), null);
        }
    }
}
