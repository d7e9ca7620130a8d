package com.okta.lib.android.networking.api.internal.callback;

import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;
import com.okta.lib.android.networking.framework.exception.OktaNetworkingException;

/**
 * Receives the outcome of an org settings fetch: exactly one of the two is called.
 */
public interface OrgSettingsCallback {

    void onOrgSettingsFailed(OktaNetworkingException exception);

    void onOrgSettingsReceived(OrgSettingsModel model);
}
