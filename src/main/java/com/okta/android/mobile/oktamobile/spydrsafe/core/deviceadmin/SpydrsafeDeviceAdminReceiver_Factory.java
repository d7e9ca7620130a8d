/*
 * Creates the receiver through its no-argument constructor, so every injected field starts unset.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin;

import dagger.internal.Factory;

public abstract class SpydrsafeDeviceAdminReceiver_Factory implements Factory<SpydrsafeDeviceAdminReceiver> {

    public static SpydrsafeDeviceAdminReceiver newInstance() {
        return new SpydrsafeDeviceAdminReceiver();
    }
}
