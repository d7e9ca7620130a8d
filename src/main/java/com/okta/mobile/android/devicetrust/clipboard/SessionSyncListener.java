package com.okta.mobile.android.devicetrust.clipboard;

import com.okta.lib.android.networking.api.external.model.DeviceTrustSessionSyncResponseModel;
import com.okta.mobile.android.devicetrust.exception.DeviceTrustException;

/**
 * Receives the result of a device trust session sync.
 */
public interface SessionSyncListener {

    void onSuccess(DeviceTrustSessionSyncResponseModel response);

    void onError(DeviceTrustException exception);
}
