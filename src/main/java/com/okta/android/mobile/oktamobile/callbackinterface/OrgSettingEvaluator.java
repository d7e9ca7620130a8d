package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;

/**
 * Evaluates org settings to a boolean.
 */
public interface OrgSettingEvaluator {

    boolean evaluateOrgSettings(OrgSettingsModel orgSettings);
}
