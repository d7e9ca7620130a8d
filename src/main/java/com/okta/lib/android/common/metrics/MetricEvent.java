/*
 * Holds one analytics event: a user id, a metric name, a metric component, an event name and a map
 * of extra properties. Callers fill it through the setters or through the chained Builder. toMap
 * flattens it into one map for trackers and logs that map at debug level.
 */
package com.okta.lib.android.common.metrics;

import com.okta.lib.android.common.utilities.Log;

import java.util.HashMap;
import java.util.Map;

public class MetricEvent {

    private static final String TAG = "MetricEvent";

    private String userId;
    private String metricName;
    private String metricComponent;
    private Map customProperties;
    private String eventName;

    public static Builder getBuilder() {
        return new Builder();
    }

    public MetricEvent() {
        customProperties = new HashMap();
    }

    /**
     * Returns the live map, not a copy. No setter or Builder method adds to it, so callers put
     * custom properties into the returned map directly.
     */
    public Map getCustomProperties() {
        return customProperties;
    }

    public String getEventName() {
        return eventName;
    }

    public String getMetricComponent() {
        return metricComponent;
    }

    public String getMetricName() {
        return metricName;
    }

    public String getUserId() {
        return userId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setMetricComponent(String metricComponent) {
        this.metricComponent = metricComponent;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map toMap() {
        // Copies the custom properties first, so the four fixed keys below overwrite any custom
        // entry with the same name. For example, a custom "userId" of "a" is replaced by the
        // event's userId, even when that value is null.
        Map eventMap = new HashMap(getCustomProperties());

        eventMap.put("metricsName", getMetricName());
        eventMap.put("metricsComponent", getMetricComponent());
        eventMap.put("userId", getUserId());
        eventMap.put("eventName", getEventName());

        Log.d(TAG, "event map: " + eventMap.toString());
        return eventMap;
    }

    public static class Builder {

        /**
         * Every setter fills the single event created here, and build returns that same instance.
         * Setters called after build still change the built event, and repeated build calls return
         * the same object.
         */
        MetricEvent event = new MetricEvent();

        public MetricEvent build() {
            return event;
        }

        public Builder setEventName(String eventName) {
            event.setEventName(eventName);
            return this;
        }

        public Builder setMetricComponent(String metricComponent) {
            event.setMetricComponent(metricComponent);
            return this;
        }

        public Builder setMetricName(String metricName) {
            event.setMetricName(metricName);
            return this;
        }

        public Builder setUserId(String userId) {
            event.setUserId(userId);
            return this;
        }
    }
}
