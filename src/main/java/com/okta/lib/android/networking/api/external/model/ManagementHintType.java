/*
 * Three kinds of management hint a request can name alongside its hint string.
 */
package com.okta.lib.android.networking.api.external.model;

public enum ManagementHintType {
    MANAGED_APP_CONFIG,
    SERIAL_NUMBER,
    OMM_ENROLLMENT_ID
}
