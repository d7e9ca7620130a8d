/*
 * Caches the org settings string in preferences along with the clock time at which it was saved.
 * It reports the cache as stale once a maximum age has passed. setOrgSettings writes both values
 * and clear removes both. The staleness check uses a short maximum age on debug builds and a long
 * one otherwise.
 */
package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import javax.inject.Inject;
import javax.inject.Named;

public class OrgSettingsStorage {

    private static final String SETTINGS_CACHE_KEY = "settingsCache";
    private static final String LAST_SETTINGS_UPDATE_KEY = "settingsLastUpdate";
    /**
     * This is 86,400,000 ms, one day; the debug limit on the next line is 300,000 ms, five
     * minutes.
     */
    private static final long ORG_SETTINGS_MAX_AGE_MS = 24 * 60 * 60 * 1000;
    private static final long ORG_SETTINGS_DEBUG_MAX_AGE_MS = 5 * 60 * 1000;

    private final Clock clock;
    private final CommonPreferences commonPreferences;
    private final DeviceInfoCollector deviceInfoCollector;

    @Inject
    public OrgSettingsStorage(
            @Named("OktaMobile_SharedPreferences") CommonPreferences commonPrefs,
            Clock clock,
            DeviceInfoCollector deviceInfoCollector) {
        this.commonPreferences = commonPrefs;
        this.clock = clock;
        this.deviceInfoCollector = deviceInfoCollector;
    }

    public void clear() {
        commonPreferences.removeKey(SETTINGS_CACHE_KEY);
        commonPreferences.removeKey(LAST_SETTINGS_UPDATE_KEY);
    }

    public String getOrgSettings() {
        return commonPreferences.getString(SETTINGS_CACHE_KEY);
    }

    public boolean isOrgSettingsCacheStale() {
        long lastUpdate = commonPreferences.getLong(LAST_SETTINGS_UPDATE_KEY, 0);
        long maxAge = deviceInfoCollector.isDebugBuild() ? ORG_SETTINGS_DEBUG_MAX_AGE_MS : ORG_SETTINGS_MAX_AGE_MS;
        // A missing timestamp reads as 0, so settings that were never saved, or were cleared,
        // count as stale. For example, settings saved at 1,000,000 on a release build turn stale
        // from 87,400,000 onward.
        return clock.currentTimeMillis() >= lastUpdate + maxAge;
    }

    public void setOrgSettings(String settings) {
        commonPreferences.set(SETTINGS_CACHE_KEY, settings);
        commonPreferences.set(LAST_SETTINGS_UPDATE_KEY, clock.currentTimeMillis());
    }
}
