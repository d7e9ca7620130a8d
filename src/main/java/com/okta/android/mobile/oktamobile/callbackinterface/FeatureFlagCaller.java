package com.okta.android.mobile.oktamobile.callbackinterface;

import com.okta.lib.android.networking.api.internal.model.OrgSettingsModel;

/**
 * A pending feature flag request, run once the org settings are known.
 */
public interface FeatureFlagCaller {

    boolean isStaleValueValid();

    void makeCall(OrgSettingsModel orgSettings);

    void failCall();

    Object getCallback();
}
