package com.okta.android.mobile.oktamobile.callbackinterface;

/**
 * Result of evaluating feature flags.
 */
public interface FeatureFlagEvaluateCallback {

    void onFeatureFlagsEvaluated(boolean result);

    void onFailure();
}
