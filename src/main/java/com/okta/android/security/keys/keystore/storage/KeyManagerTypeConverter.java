package com.okta.android.security.keys.keystore.storage;

import androidx.room.TypeConverter;

import com.okta.android.security.keys.keystore.KeyManagerType;

/**
 * Stores a {@link KeyManagerType} in the key_storage column by its constant name.
 */
public class KeyManagerTypeConverter {

    @TypeConverter
    public static String fromKeyManagerType(KeyManagerType type) {
        return type == null ? null : type.name();
    }

    @TypeConverter
    public static KeyManagerType toKeyManagerType(String value) {
        return value == null ? null : KeyManagerType.valueOf(value);
    }
}
