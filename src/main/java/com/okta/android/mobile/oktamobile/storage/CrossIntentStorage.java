package com.okta.android.mobile.oktamobile.storage;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * A class meant to facilitate passing data between different Activities
 * without unnecessary class dependencies.
 */
public class CrossIntentStorage {

    private static final String TAG = CrossIntentStorage.class.getSimpleName();

    private final CommonPreferences commonPreferences;

    @Inject
    public CrossIntentStorage(@Named("cross_intent_storage") CommonPreferences commonPreferences) {
        this.commonPreferences = commonPreferences;
    }

    /**
     * Creates a key String from given class and variable name.
     */
    public String getKey(Class<?> cls, String varName) {
        // Example: class com.example.Foo with "token" gives "com.example.Foo_token". Different
        // pairs can collide, such as class A with "b_c" and class A_b with "c".
        return cls.getName() + "_" + varName;
    }

    public boolean keyExists(Class<?> cls, String varName) {
        return commonPreferences.doesKeyExist(getKey(cls, varName));
    }

    /**
     * Returns the String at the class and variable name key without removing it.
     */
    public String peekString(Class<?> cls, String varName) {
        String key = getKey(cls, varName);
        // The existence check separates an absent key from a stored value. An absent key yields
        // null.
        if (commonPreferences.doesKeyExist(key)) {
            return commonPreferences.getString(key);
        }
        Log.d(TAG, key + " does not exist in CrossIntentStorage");
        return null;
    }

    /**
     * Retrieves and removes the String at the class and variable name key.
     */
    public String popString(Class<?> cls, String varName) {
        String string = peekString(cls, varName);
        // A key whose stored value reads null stays in storage.
        if (string != null) {
            commonPreferences.removeKey(getKey(cls, varName));
            return string;
        }
        return null;
    }

    /**
     * Pushes a String to storage at the class and variable name key.
     */
    public void pushString(Class<?> cls, String varName, String value) {
        // Overwrites any earlier value under the same key.
        commonPreferences.set(getKey(cls, varName), value);
    }
}
