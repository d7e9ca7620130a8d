/*
 * Reads and writes string values in one private SharedPreferences file, chosen by name when the
 * object is built. A read with no default falls back to NO_VALUE, which is null. Each write or
 * removal opens a new editor and commits it with apply, which saves asynchronously.
 */
package com.okta.lib.android.common.data;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPreferencesImpl implements CommonPreferences {

    private SharedPreferences sharedPref;
    /**
     * Replaced on every write or removal, and used only between edit and apply.
     */
    private SharedPreferences.Editor editor;
    public static final String NO_VALUE = null;

    public CommonPreferencesImpl(Context context, String name) {
        sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        return getString(key, NO_VALUE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return this.sharedPref.getString(key, defaultValue);
    }

    @Override
    public void removeKey(String key) {
        this.editor = this.sharedPref.edit();
        this.editor.remove(key);
        this.editor.apply();
    }

    @Override
    public void set(String key, String value) {
        this.editor = this.sharedPref.edit();
        this.editor.putString(key, value);
        this.editor.apply();
    }
}
