/*
 * Supplies OrgSettingsStorage objects to Dagger from three providers: one for the preferences
 * store, one for the clock and one for the device info collector. Each get call takes a fresh
 * value from every provider and passes them to the constructor in that order.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrgSettingsStorage_Factory implements Factory<OrgSettingsStorage> {
    private final Provider<Clock> clockProvider;
    private final Provider<CommonPreferences> commonPreferencesProvider;
    private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

    /**
     * The parameters arrive as preferences, clock, collector, which matches the constructor. The
     * fields are declared in a different order, so match them by name when editing.
     */
    public OrgSettingsStorage_Factory(Provider<CommonPreferences> provider, Provider<Clock> provider2, Provider<DeviceInfoCollector> provider3) {
        this.commonPreferencesProvider = provider;
        this.clockProvider = provider2;
        this.deviceInfoCollectorProvider = provider3;
    }

    public static OrgSettingsStorage_Factory create(Provider<CommonPreferences> commonPreferencesProvider2, Provider<Clock> clockProvider2, Provider<DeviceInfoCollector> deviceInfoCollectorProvider2) {
        return new OrgSettingsStorage_Factory(commonPreferencesProvider2, clockProvider2, deviceInfoCollectorProvider2);
    }

    /**
     * Builds an object directly from objects already in hand, without using the providers.
     */
    public static OrgSettingsStorage newInstance(CommonPreferences commonPreferences, Clock clock, DeviceInfoCollector deviceInfoCollector) {
        return new OrgSettingsStorage(commonPreferences, clock, deviceInfoCollector);
    }

    @Override // javax.inject.Provider
    public OrgSettingsStorage get() {
        return newInstance((CommonPreferences) this.commonPreferencesProvider.get(), (Clock) this.clockProvider.get(), (DeviceInfoCollector) this.deviceInfoCollectorProvider.get());
    }
}
