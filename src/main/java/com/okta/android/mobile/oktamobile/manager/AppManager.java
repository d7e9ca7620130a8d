/*
 * Fetches the user's native apps through AppClient. On success it stores the raw response text in
 * MobileConfigStorage and then notifies listeners. On failure it logs the network error and
 * reports the failure. The class is its own AppsCallback, so each outcome is passed to every
 * listener registered through NetworkCacheManager, and this class writes nothing to that cache.
 */
package com.okta.android.mobile.oktamobile.manager;

import com.okta.android.mobile.oktamobile.appstore.MobileConfigStorage;
import com.okta.android.mobile.oktamobile.callbackinterface.AppsCallback;
import com.okta.android.mobile.oktamobile.client.app.AppClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.utility.VolleyErrorHelper;

import javax.inject.Inject;

/**
 * Downloads the native apps assigned to the user (mobile configs) into MobileConfigStorage and
 * tells registered listeners when a download ends.
 */
public class AppManager extends NetworkCacheManager<AppsCallback> implements AppsCallback {
    private static final String TAG = AppManager.class.getSimpleName();

    private final AppClient appClient;
    private final MobileConfigStorage mobileConfigStorage;

    @Inject
    public AppManager(Clock clock, AppClient appClient, MobileConfigStorage mobileConfigStorage) {
        super(clock);
        this.appClient = appClient;
        this.mobileConfigStorage = mobileConfigStorage;
    }

    public void fetchApps() {
        Log.i(TAG, "Fetching native apps");
        appClient.getApps(response -> {
            // Storage is written before listeners are told, so a listener that reads
            // MobileConfigStorage inside appDownloadSuccess sees the new response.
            mobileConfigStorage.set(response.toString());
            appDownloadSuccess();
        }, error -> {
            VolleyErrorHelper.logNetworkingErrorResponse(TAG, error);
            appDownloadFail();
        });
    }

    @Override
    public void appDownloadSuccess() {
        for (AppsCallback callback : getListeners()) {
            callback.appDownloadSuccess();
        }
    }

    @Override
    public void appDownloadFail() {
        for (AppsCallback callback : getListeners()) {
            callback.appDownloadFail();
        }
    }
}
