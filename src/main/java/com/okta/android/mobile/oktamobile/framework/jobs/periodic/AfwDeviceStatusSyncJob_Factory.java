/*
 * Dagger factory for AfwDeviceStatusSyncJob: get() takes one value from each of its three
 * providers and passes them to the constructor in order. The constructor creates a new
 * SynchronousQueue each time, so every job built here waits on its own queue and cannot receive
 * another instance's callback results.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.periodic;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.afw.AfwDeviceStatusUpdateManager;
import com.okta.android.mobile.oktamobile.manager.afw.DeviceIdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AfwDeviceStatusSyncJob_Factory implements Factory {
    /**
     * The fields use the raw Provider type, so get() casts each value back to its concrete type.
     */
    private final Provider deviceIdManagerProvider;

    private final Provider afwDeviceStatusUpdateManagerProvider;

    private final Provider prefsProvider;

    public AfwDeviceStatusSyncJob_Factory(Provider<DeviceIdManager> deviceIdManagerProvider, Provider<AfwDeviceStatusUpdateManager> afwDeviceStatusUpdateManagerProvider, Provider<CommonPreferences> prefsProvider) {
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.afwDeviceStatusUpdateManagerProvider = afwDeviceStatusUpdateManagerProvider;
        this.prefsProvider = prefsProvider;
    }

    public static AfwDeviceStatusSyncJob_Factory create(Provider<DeviceIdManager> deviceIdManagerProvider, Provider<AfwDeviceStatusUpdateManager> afwDeviceStatusUpdateManagerProvider, Provider<CommonPreferences> prefsProvider) {
        return new AfwDeviceStatusSyncJob_Factory(deviceIdManagerProvider, afwDeviceStatusUpdateManagerProvider, prefsProvider);
    }

    /**
     * Builds the job directly in the constructor's order: deviceIdManager,
     * afwDeviceStatusUpdateManager, prefs; the prefs value passed here is where the retry counter
     * is stored.
     */
    public static AfwDeviceStatusSyncJob newInstance(DeviceIdManager deviceIdManager, AfwDeviceStatusUpdateManager afwDeviceStatusUpdateManager, CommonPreferences prefs) {
        return new AfwDeviceStatusSyncJob(deviceIdManager, afwDeviceStatusUpdateManager, prefs);
    }

    @Override
    public AfwDeviceStatusSyncJob get() {
        // Pulls a value from each provider on every call and hands them to newInstance.
        return newInstance((DeviceIdManager)deviceIdManagerProvider.get(), (AfwDeviceStatusUpdateManager)afwDeviceStatusUpdateManagerProvider.get(), (CommonPreferences)prefsProvider.get());
    }
}
