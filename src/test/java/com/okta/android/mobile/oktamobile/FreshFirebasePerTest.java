package com.okta.android.mobile.oktamobile;

import com.google.firebase.FirebaseApp;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates the app again for every test in one sandbox, while FirebaseApp keeps its
 * instances in static state: clear them before each later test's OktaApp.onCreate initialises
 * Firebase. (Before the first test FirebaseApp is not loaded yet, and can't be: no main looper.)
 */
public class FreshFirebasePerTest implements TestEnvironmentLifecyclePlugin {
    private static boolean appCreatedBefore;

    @Override
    public void onSetupApplicationState() {
        if (appCreatedBefore) {
            FirebaseApp.clearInstancesForTest();
        }
        appCreatedBefore = true;
    }
}
