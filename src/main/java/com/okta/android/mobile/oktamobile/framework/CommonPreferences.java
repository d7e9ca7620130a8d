package com.okta.android.mobile.oktamobile.framework;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Interface for SharedPreferences for saving key-value data.
 * Needed so we can create the appropriate wrappers to securely or non-securely  store
 * different application data.
 */

public interface CommonPreferences {

  /**
   * Lets a stored false or zero be told apart from a missing key.
   */
  boolean doesKeyExist(String key);

  void removeKey(String key);

  void clear();

  /**
   * Generic getter for values.
   *
   * @param key the key
   * @return the value for that key
   */
  String getString(String key);

  /**
   * Returns defValue only when the key is absent.
   */
  String getString(String key, String defValue);
  
  /**
   * Allows for easy boolean lookups.  Useful for flags where a missing value should be treated
   * as false.
   * @param key the key
   * @return boolean value for that key
   */
  boolean getBoolean(String key);
  
  /**
   * Refer {@link SharedPreferences#getBoolean(String, boolean)}.
   * This API has default value which can be provided at run time by the caller.
   * @param key the key
   * @param defValue the default value to be returned when key does not already exists.
   * @return boolean value for that key
   */
  boolean getBoolean(String key, boolean defValue);
  
  /**
   * Like the other typed getters, the key should have been written with the same type.
   */
  long getLong(String key, long defValue);
  
  /**
   * The implementation returns an empty set, not null, when the key is absent.
   */
  Set getStringSet(String key);

  void saveStringSet(String key, Set valueSet);

  /**
   * Generic setter for String values.
   *
   * @param key the key
   * @param value the value
   */
  void set(String key, String value);
  
  /**
   * Generic setter for boolean values.
   *
   * @param key the key
   * @param value the value
   */
  void set(String key, boolean value);

  /**
   * Generic setter for long values.
   *
   * @param key the key
   * @param value the value
   */
  void set(String key, long value);

  /**
   * Returns every stored entry, whatever its type, so callers must check types before casting.
   */
  Map getAll();
  
  /**
   * Listeners must be unregistered with the same instance that was registered.
   */
  void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

  void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

  int getInt(String key, int defValue);

  void set(String key, int value);
}
