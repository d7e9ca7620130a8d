package com.okta.lib.android.networking.framework.contract;

/**
 * Keeps the org's base URL that every request is built on.
 */
public interface BaseUrlStorage {

    void clear();

    String getBaseURL();

    /**
     * @param fullUrlOrTenantName a full URL or a tenant name; the implementation forms the base URL
     */
    void setBaseURL(String fullUrlOrTenantName);
}
