/*
 * String key-value store, read, written and removed one key at a time.
 */
package com.okta.lib.android.common.data;

/**
 * Key-value store for string data.
 */
public interface CommonPreferences {

    String getString(String key);

    String getString(String key, String defaultValue);

    void removeKey(String key);

    void set(String key, String value);
}
