/*
 * Device kind named in the external API models.
 */
package com.okta.lib.android.networking.api.external.model;

public enum DeviceType {
    SMARTPHONE,
    TABLET
}
