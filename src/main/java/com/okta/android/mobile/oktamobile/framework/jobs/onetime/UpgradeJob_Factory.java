/*
 * Dagger factory that builds UpgradeJob from five providers and draws one value from each provider
 * on every get(). Both CommonPreferences providers share a type and are told apart only by
 * position: prefsProvider is third and persistentPrefsProvider is fifth. Swapping them would hand
 * the shared preferences to the version-marker logic.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.mim.MIMManager;
import com.okta.android.mobile.oktamobile.utilities.AppUpgradeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgradeJob_Factory implements Factory {
    /**
     * The fields use the raw Provider type, so get() casts each value back to its concrete type.
     */
    private final Provider appUtilProvider;

    private final Provider mimManagerProvider;

    private final Provider prefsProvider;

    private final Provider afwManagerProvider;

    private final Provider persistentPrefsProvider;

    public UpgradeJob_Factory(Provider<AppUpgradeUtil> appUtilProvider, Provider<MIMManager> mimManagerProvider, Provider<CommonPreferences> prefsProvider, Provider<AfwManager> afwManagerProvider, Provider<CommonPreferences> persistentPrefsProvider) {
        this.appUtilProvider = appUtilProvider;
        this.mimManagerProvider = mimManagerProvider;
        this.prefsProvider = prefsProvider;
        this.afwManagerProvider = afwManagerProvider;
        this.persistentPrefsProvider = persistentPrefsProvider;
    }

    /**
     * Static entry point that only forwards all five providers to the constructor in the same
     * order.
     */
    public static UpgradeJob_Factory create(Provider<AppUpgradeUtil> appUtilProvider, Provider<MIMManager> mimManagerProvider, Provider<CommonPreferences> prefsProvider, Provider<AfwManager> afwManagerProvider, Provider<CommonPreferences> persistentPrefsProvider) {
        return new UpgradeJob_Factory(appUtilProvider, mimManagerProvider, prefsProvider, afwManagerProvider, persistentPrefsProvider);
    }

    /**
     * Builds the job directly from ready values, bypassing the providers; the argument order must
     * match UpgradeJob's constructor: appUtil, mimManager, prefs, afwManager, persistentPrefs.
     */
    public static UpgradeJob newInstance(AppUpgradeUtil appUtil, MIMManager mimManager, CommonPreferences prefs, AfwManager afwManager, CommonPreferences persistentPrefs) {
        return new UpgradeJob(appUtil, mimManager, prefs, afwManager, persistentPrefs);
    }

    @Override
    public UpgradeJob get() {
        // Each call asks every provider again; afwManagerProvider may yield null, and that value
        // is passed through unchecked because UpgradeJob guards against it.
        return newInstance((AppUpgradeUtil)appUtilProvider.get(), (MIMManager)mimManagerProvider.get(), (CommonPreferences)prefsProvider.get(), (AfwManager)afwManagerProvider.get(), (CommonPreferences)persistentPrefsProvider.get());
    }
}
