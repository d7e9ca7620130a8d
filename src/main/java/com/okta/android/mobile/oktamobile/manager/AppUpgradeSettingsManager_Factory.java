/*
 * Dagger factory that builds AppUpgradeSettingsManager from six dependencies, each held as a
 * Provider: the upgrade settings client, device info collector, version manager, Android Context,
 * Clock and preferences store. create only stores the providers. get resolves all six and hands
 * them to newInstance, which calls the constructor. Every get therefore builds a separate manager
 * with its own in-progress flag.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;

import com.okta.android.mobile.oktamobile.client.OktaAppUpgradeSettingsClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.utility.VersionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpgradeSettingsManager_Factory implements Factory<AppUpgradeSettingsManager> {
    private final Provider<OktaAppUpgradeSettingsClient> appUpgradeSettingsClientProvider;

    private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

    private final Provider<VersionManager> versionManagerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<Clock> clockProvider;

    /**
     * These preferences are passed to a constructor parameter that carries a named qualifier. This
     * factory applies no qualifier of its own, so whoever calls create must supply a provider
     * already bound to the right preferences.
     */
    private final Provider<CommonPreferences> prefsProvider;

    public AppUpgradeSettingsManager_Factory(
            Provider<OktaAppUpgradeSettingsClient> appUpgradeSettingsClientProvider,
            Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
            Provider<VersionManager> versionManagerProvider,
            Provider<Context> contextProvider,
            Provider<Clock> clockProvider,
            Provider<CommonPreferences> prefsProvider) {
        this.appUpgradeSettingsClientProvider = appUpgradeSettingsClientProvider;
        this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
        this.versionManagerProvider = versionManagerProvider;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.prefsProvider = prefsProvider;
    }

    public static AppUpgradeSettingsManager_Factory create(
            Provider<OktaAppUpgradeSettingsClient> appUpgradeSettingsClientProvider,
            Provider<DeviceInfoCollector> deviceInfoCollectorProvider,
            Provider<VersionManager> versionManagerProvider,
            Provider<Context> contextProvider,
            Provider<Clock> clockProvider,
            Provider<CommonPreferences> prefsProvider) {
        return new AppUpgradeSettingsManager_Factory(
                appUpgradeSettingsClientProvider,
                deviceInfoCollectorProvider,
                versionManagerProvider,
                contextProvider,
                clockProvider,
                prefsProvider);
    }

    /**
     * All six parameter types differ, so getting the order wrong fails to compile instead of
     * wiring the wrong dependency.
     */
    public static AppUpgradeSettingsManager newInstance(
            OktaAppUpgradeSettingsClient appUpgradeSettingsClient,
            DeviceInfoCollector deviceInfoCollector,
            VersionManager versionManager,
            Context context,
            Clock clock,
            CommonPreferences prefs) {
        return new AppUpgradeSettingsManager(
                appUpgradeSettingsClient, deviceInfoCollector, versionManager, context, clock, prefs);
    }

    @Override
    public AppUpgradeSettingsManager get() {
        // Each provider's get runs on every call, in constructor order. The cost of building a
        // dependency is therefore paid once per manager unless its binding reuses instances.
        return newInstance(
                appUpgradeSettingsClientProvider.get(),
                deviceInfoCollectorProvider.get(),
                versionManagerProvider.get(),
                contextProvider.get(),
                clockProvider.get(),
                prefsProvider.get());
    }
}
