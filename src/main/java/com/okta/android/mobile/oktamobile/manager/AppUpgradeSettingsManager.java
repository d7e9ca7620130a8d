/*
 * Decides whether the app must, should or need not be upgraded, and tells the registered
 * UpgradeSettingCallback listeners. checkAppUpgradeSettings answers from the inherited cache when
 * it can; otherwise it asks OktaAppUpgradeSettingsClient, passing itself as the
 * AppUpgradeSettingsCallback. A received reply is cached with a one-day lifetime and dispatched by
 * its status, and a failure is reported as no upgrade needed. The inProgress flag allows one
 * outstanding request at a time, and a preference timestamp spaces encouraged upgrades three days
 * apart.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.okta.android.mobile.oktamobile.callbackinterface.UpgradeSettingCallback;
import com.okta.android.mobile.oktamobile.client.OktaAppUpgradeSettingsClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.api.internal.callback.AppUpgradeSettingsCallback;
import com.okta.lib.android.networking.api.internal.model.AppUpgradeSettingsModel;
import com.okta.lib.android.networking.utility.VersionManager;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Manages the looking up of app upgrade settings
 */
public class AppUpgradeSettingsManager extends NetworkCacheManager implements AppUpgradeSettingsCallback {

    static final private String TAG = AppUpgradeSettingsManager.class.getSimpleName();
    /**
     * Preference key holding the clock time, in milliseconds, of the last encouraged upgrade.
     * onEncourageUpgrade writes it and shouldEncouragedUpgrade reads it.
     */
    public static final String LAST_ENCOURAGE_PREF_KEY = "upgrade.lastEncourageTime";

    final private OktaAppUpgradeSettingsClient appUpgradeSettingsClient;
    final private Context context;
    final private Clock clock;

    final private CommonPreferences prefs;

    final private DeviceInfoCollector deviceInfoCollector;
    final private VersionManager versionManager;


    /**
     * Used for Synchronization to avoid Race Conditions when
     * receiving the Callback with the Upgrade Settings.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean(false);

    @Inject
    public AppUpgradeSettingsManager(
            final OktaAppUpgradeSettingsClient appUpgradeSettingsClient,
            final DeviceInfoCollector deviceInfoCollector,
            final VersionManager versionManager,
            final Context context,
            final Clock clock,
            @Named("OktaMobile_SharedPreferences") final CommonPreferences prefs) {

        super(clock);
        this.appUpgradeSettingsClient = appUpgradeSettingsClient;
        this.deviceInfoCollector = deviceInfoCollector;
        this.versionManager = versionManager;
        this.context = context;
        this.clock = clock;
        this.prefs = prefs;
    }

    /**
     * FORCE_UPGRADE and ENCOURAGE_UPGRADE pass the server's message on. Any other status,
     * including null, falls through to onNoUpgradeNeeded.
     */
    private void notifyListeners(final AppUpgradeSettingsModel appUpgradeSettingsModel) {
        if (appUpgradeSettingsModel.getStatus() == AppUpgradeSettingsModel.UpgradeType.FORCE_UPGRADE) {
            for (UpgradeSettingCallback listener : (List<UpgradeSettingCallback>) getListeners()) {
                listener.onForcedUpgrade(appUpgradeSettingsModel.getMessage());
            }
        } else if (appUpgradeSettingsModel.getStatus() ==
                AppUpgradeSettingsModel.UpgradeType.ENCOURAGE_UPGRADE) {
            for (UpgradeSettingCallback listener : (List<UpgradeSettingCallback>) getListeners()) {
                listener.onEncouragedUpgrade(appUpgradeSettingsModel.getMessage());
            }
        } else {
            for (UpgradeSettingCallback listener : (List<UpgradeSettingCallback>) getListeners()) {
                listener.onNoUpgradeNeeded();
            }
        }
    }


    public void checkAppUpgradeSettings() {
        // This cache key must match the one used in onUpgradeSettingsReceived, or the stored
        // settings would never be found.
        final AppUpgradeSettingsModel cachedModel = (AppUpgradeSettingsModel) getItem("upgradeSettings", AppUpgradeSettingsModel.class);

        if (cachedModel != null) {
            notifyListeners(cachedModel);
            return ;
        }

        // getAndSet claims the flag atomically, so a call made while a request is outstanding
        // sends nothing. Its listeners still hear the result, because the reply goes to every
        // registered listener.
        if (!inProgress.getAndSet(true)) {
            appUpgradeSettingsClient.fetchAppUpgradeSettings(
                    AppUpgradeSettingsManager.this,
                    context.getPackageName(),
                    "OktaMobile",
                    versionManager.getAppVersionName(),
                    deviceInfoCollector.getOSVersion()
            );
        }
    }


    /**
     * Stores the current clock time, which restarts the three-day interval that
     * shouldEncouragedUpgrade measures.
     */
    public void onEncourageUpgrade() {
        prefs.set(LAST_ENCOURAGE_PREF_KEY, clock.currentTimeMillis());
    }

    @Override
    public void onUpgradeSettingsFailed(final VolleyError volleyError) {
        VolleyErrorHelper.logNetworkingErrorResponse(TAG, volleyError);
        // A failed lookup is not cached, so the next checkAppUpgradeSettings asks the server
        // again.
        for (UpgradeSettingCallback listener : (List<UpgradeSettingCallback>) getListeners()) {
            listener.onNoUpgradeNeeded();
        }
        // The flag is cleared only after notifying. A listener that calls checkAppUpgradeSettings
        // from its callback therefore still finds the flag set and sends nothing.
        inProgress.set(false);
    }

    @Override
    public void onUpgradeSettingsReceived(final AppUpgradeSettingsModel appUpgradeSettingsModel) {
        // One day converts to 86,400,000 ms, which is passed as the cache lifetime.
        cacheItem("upgradeSettings", appUpgradeSettingsModel,
                TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));

        notifyListeners(appUpgradeSettingsModel);
        inProgress.set(false);
    }
    
    public boolean shouldEncouragedUpgrade() {
        final long lastEncourageTime = prefs.getLong(LAST_ENCOURAGE_PREF_KEY, 0);

        // Three days is 259,200,000 ms. With no stored time, the default of 0 makes the first
        // check true. After an encouraged upgrade stored at t=1,000 ms, the check stays false
        // until the clock passes 259,201,000 ms.
        if (clock.currentTimeMillis() - lastEncourageTime >
                TimeUnit.MILLISECONDS.convert(3, TimeUnit.DAYS)) {
            Log.d(TAG, "encourge upgrade needed as time is > lastencourge.");
            return true;
        } else {
            Log.d(TAG, "No encourge upgrade needed as time is < lastencourge.");
            return false;
        }
    }
}
