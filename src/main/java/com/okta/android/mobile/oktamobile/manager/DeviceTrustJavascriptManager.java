/*
 * Bridges page JavaScript to native navigation: when a page calls triggerNotTrustedFlow, the
 * current browser tab is dropped and the hosting activity is replaced by
 * DeviceTrustChicletActivity. init must supply that activity before the page calls in. It is held
 * through a WeakReference, and deinit empties the reference so later calls only log an error.
 */
package com.okta.android.mobile.oktamobile.manager;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.android.mobile.oktamobile.ui.widget.BrowserTab;
import com.okta.lib.android.common.utilities.Log;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class DeviceTrustJavascriptManager {

    private static final String TAG = DeviceTrustJavascriptManager.class.getSimpleName();
    private final DeviceTrustInfoStorage deviceTrustInfoStorage;
    private final BrowserTabsStorage browserTabsStorage;
    /**
     * Raw WeakReference so the bridge does not keep a finished activity alive; the field stays
     * null until init is called.
     */
    private WeakReference parentActivity;

    @Inject
    public DeviceTrustJavascriptManager(DeviceTrustInfoStorage deviceTrustInfoStorage,
                                        BrowserTabsStorage browserTabsStorage) {
        this.deviceTrustInfoStorage = deviceTrustInfoStorage;
        this.browserTabsStorage = browserTabsStorage;
    }

    public void deinit() {
        parentActivity = new WeakReference(null);
    }

    public void init(Activity activity) {
        parentActivity = new WeakReference(activity);
    }

    @JavascriptInterface
    public void triggerNotTrustedFlow() {

        Log.i(TAG, "Not trusted flow triggered");

        WeakReference activityRef = parentActivity;
        // Covers both cases with no usable activity: init never called, or the reference emptied
        // by deinit or by garbage collection.
        Activity activity = activityRef == null ? null : (Activity) activityRef.get();
        if (activity == null) {
            String errorMsg = "Unable to trigger not trusted chiclet flow because no parent activity";
            Log.e(TAG, "Unable to trigger not trusted flow because no parent activity", new NullPointerException(errorMsg));
            return;
        }

        BrowserTab currentTab = browserTabsStorage.getCurrentTab();
        if(currentTab != null) {
            // The tab is removed before the activity finishes, so storage no longer lists it once
            // the new screen shows.
            browserTabsStorage.remove(currentTab);
        }

        Intent intent = new Intent(activity, DeviceTrustChicletActivity.class);
        activity.startActivity(intent);
        // The animations apply to the transition started just above; finish then closes the
        // calling activity so back navigation does not return to it.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
        activity.finish();
    }
}
