package com.okta.lib.android.networking.api.internal.callback;

import com.android.volley.VolleyError;
import com.okta.lib.android.networking.api.internal.model.AppUpgradeSettingsModel;

/**
 * Receives the outcome of an app upgrade settings fetch.
 */
public interface AppUpgradeSettingsCallback {

    void onUpgradeSettingsFailed(VolleyError volleyError);

    void onUpgradeSettingsReceived(AppUpgradeSettingsModel appUpgradeSettingsModel);
}
