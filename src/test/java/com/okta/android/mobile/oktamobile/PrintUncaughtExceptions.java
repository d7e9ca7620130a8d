package com.okta.android.mobile.oktamobile;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The analytics library's crash handler ends the process (System.exit) on an uncaught exception
 * when no default handler was set before it, which kills the whole test JVM with no trace. A
 * default handler set before the first app start makes it hand the exception on: it is printed,
 * as the JVM does on its own, and the test goes on to fail or pass on its result.
 */
public class PrintUncaughtExceptions implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught exception in thread " + thread.getName());
                e.printStackTrace();
            });
        }
    }
}
