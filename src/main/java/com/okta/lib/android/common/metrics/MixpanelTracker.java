/*
 * Sends MetricEvents to Mixpanel through the MixpanelAPI instance for the given token.
 */
package com.okta.lib.android.common.metrics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Map;

import org.json.JSONObject;

public class MixpanelTracker implements MetricTracker {

    private MixpanelAPI mixpanel;

    public MixpanelTracker(Context context, String token) {
        this.mixpanel = MixpanelAPI.getInstance(context, token);
    }

    @Override
    public void flush() {
        this.mixpanel.flush();
    }

    @Override
    public void track(MetricEvent event) {
        Map eventMap = event.toMap();
        // The event name becomes the Mixpanel event title, so it is taken out of the property map
        // before the remaining keys are sent as JSON properties.
        eventMap.remove("eventName");

        this.mixpanel.track(event.getEventName(), new JSONObject(eventMap));
    }
}
