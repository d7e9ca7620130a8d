/*
 * Platform named in the external API models; it has one value, ANDROID.
 */
package com.okta.lib.android.networking.api.external.model;

public enum PlatformType {
    ANDROID
}
