package com.okta.android.mobile.oktamobile.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper for SharedPreferences for saving key-value data.
 * Needed so we can create the appropriate wrappers to securely or non-securely  store
 * different application data.
 */
public class CommonPreferencesImpl implements CommonPreferences {

  /**
   * Null default, so getString(key) returns null for a missing key.
   */
  public static final String NO_VALUE = null;
  private SharedPreferences sharedPref;
  private SharedPreferences.Editor editor;

  public CommonPreferencesImpl(Context context, String storageName) {
    sharedPref = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
  }

  public void clear() {
    // apply() writes to disk in the background; the in-memory map is empty as soon as this
    // returns.
    this.sharedPref.edit().clear().apply();
  }

  /**
   * Tests if the key exists in data storage but does not attempt to retrieve the value.
   *
   * @param key the key
   */
  @Override
  public boolean doesKeyExist(String key) {
    // True even when the stored value is a false boolean or a zero.
    return this.sharedPref.contains(key);
  }

  /**
   * Generic getter for values.
   *
   * @param key the key
   * @return the value for that key
   */
  public String getString(String key) {
    return this.getString(key, NO_VALUE);
  }

  public String getString(String key, String defValue) {
    return this.sharedPref.getString(key, defValue);
  }

  public long getLong(String key, long defValue) {
    return this.sharedPref.getLong(key, defValue);
  }

  public int getInt(String key, int defValue) {
    return this.sharedPref.getInt(key, defValue);
  }

  /**
   * Allows for easy boolean lookups.  Useful for flags where a missing value should be treated
   * as false.
   * @param key the key
   * @return boolean value for that key
   */
  public boolean getBoolean(String key) {
    return this.sharedPref.getBoolean(key, false);
  }
  
  /**
   * Refer {@link SharedPreferences#getBoolean(String, boolean)}.
   * This API has default value which can be provided at run time by the caller.
   * @param key the key
   * @param defValue the default value to be returned when key does not already exists.
   * @return boolean value for that key
   */
  public boolean getBoolean(String key, boolean defValue) {
    return this.sharedPref.getBoolean(key, defValue);
  }

  /**
   * Generic setter for values.
   *
   * @param key the key
   * @param value the value
   */
  public void set(String key, String value) {
    // Each setter opens a new editor and applies at once, so every call is its own commit.
    this.editor = this.sharedPref.edit();
    this.editor.putString(key, value);
    // apply() updates memory right away and writes to disk later, so a crash soon after can lose
    // the write.
    this.editor.apply();
  }

  public void set(String key, boolean value) {
    this.editor = this.sharedPref.edit();
    this.editor.putBoolean(key, value);
    this.editor.apply();
  }

  /**
   * Generic setter for long values.
   *
   * @param key the key
   * @param value the value
   */
  public void set(String key, long value) {
    this.editor = this.sharedPref.edit();
    this.editor.putLong(key, value);
    this.editor.apply();
  }

  @Override
  public void set(String key, int value) {
    this.editor = this.sharedPref.edit();
    this.editor.putInt(key, value);
    this.editor.apply();
  }

  /**
   * Generic remover for values.
   *
   * @param key the key to remove
   */
  public void removeKey(String key) {
    this.editor = this.sharedPref.edit();
    this.editor.remove(key);
    this.editor.apply();
  }

  public Set getStringSet(String key) {
    // A fresh empty HashSet is the default, so a missing key never yields null.
    return this.sharedPref.getStringSet(key, new HashSet());
  }

  public void saveStringSet(String key, Set valueSet) {
    this.editor = this.sharedPref.edit();
    this.editor.putStringSet(key, valueSet);
    this.editor.apply();
  }

  @Override
  public Map getAll() {
    return sharedPref.getAll();
  }

  @Override
  public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    // SharedPreferences keeps listeners only weakly, so the caller must hold a strong reference or
    // callbacks may stop.
    sharedPref.registerOnSharedPreferenceChangeListener(listener);
  }

  @Override
  public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    sharedPref.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
