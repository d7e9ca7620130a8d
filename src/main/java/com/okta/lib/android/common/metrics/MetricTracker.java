package com.okta.lib.android.common.metrics;

/**
 * Sends usage metrics to an analytics service.
 */
public interface MetricTracker {

    void flush();

    void track(MetricEvent event);
}
