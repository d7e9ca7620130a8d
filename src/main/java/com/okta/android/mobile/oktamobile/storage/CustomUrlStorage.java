package com.okta.android.mobile.oktamobile.storage;

/**
 * Stores the custom URL a user's org is reached through, beside its base URL.
 */
public interface CustomUrlStorage {

    void clearCustomUrl();

    String getCustomURL();

    void setCustomURL(String customUrl);
}
