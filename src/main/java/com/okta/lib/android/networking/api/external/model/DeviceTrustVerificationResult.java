package com.okta.lib.android.networking.api.external.model;

/**
 * Server's verdict on the device's trust; a value not listed here maps to null.
 */
public enum DeviceTrustVerificationResult {
    INVALID_MANAGEMENT_HINT
}
