package com.okta.android.mobile.oktamobile.utilities;

import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.lib.android.common.metrics.MetricEvent;

import javax.inject.Inject;

/**
 * Builds the metric events of the device management (OMM) screens.
 */
public class OMMUtil {

    private final UserInfoStorage userInfoStorage;

    @Inject
    public OMMUtil(UserInfoStorage userInfoStorage) {
        this.userInfoStorage = userInfoStorage;
    }

    /**
     * The event name is kept as given, for example "OMM: Pre-Enroll: View".
     */
    public MetricEvent buildOMMMetricEvent(String eventName) {
        return MetricEvent.getBuilder()
                .setEventName(eventName)
                .setMetricComponent("OM")
                .setMetricName("OMM")
                .setUserId(userInfoStorage.getUserId())
                .build();
    }
}
