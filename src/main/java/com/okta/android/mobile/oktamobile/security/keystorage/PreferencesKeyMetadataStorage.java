/*
 * Persists KeyMetadata entries in a CommonPreferences store, one preference per key. Each
 * preference is named by a fixed prefix plus the alias and holds the KeyMetadata.toString value.
 * getAll scans every preference, keeps those whose names carry the prefix, and parses them back
 * with loadFromString. Adding the same alias again overwrites the earlier entry.
 */
package com.okta.android.mobile.oktamobile.security.keystorage;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.exceptions.ParsingException;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class PreferencesKeyMetadataStorage implements KeyMetadataStorage {

  private static final String TAG = "PreferencesKeyMetadataStorage";
  /**
   * getAll tells metadata entries apart from other values in the same preferences only by this
   * prefix, so changing it orphans existing entries.
   */
  private static final String keyPrefix = "keystore.test.";

  private final CommonPreferences commonPreferences;

  @Inject
  public PreferencesKeyMetadataStorage(@Named("mdm_storage")
      CommonPreferences preferences) {
    commonPreferences = preferences;
  }

  @Override
  public boolean addKeyEntry(KeyMetadata keyMetadata) {
    Log.d(TAG, "Storing metadata for " + keyMetadata.getAlias());
    commonPreferences.set(keyPrefix + keyMetadata.getAlias(), keyMetadata.toString());
    // Returns true without checking whether the write succeeded.
    return true;
  }

  @Override
  public boolean deleteKeyEntry(String alias) {
    Log.d(TAG, "Deleting metadata for " + alias);
    // A null or empty alias returns false before the preferences are touched.
    if (TextUtils.isEmpty(alias)) {
      Log.v(TAG, "Invalid alias to delete");
      return false;
    }
    String key = keyPrefix + alias;
    if (!commonPreferences.doesKeyExist(key)) {
      Log.v(TAG, "Alias not found");
      return false;
    }
    commonPreferences.removeKey(key);
    return true;
  }

  @Override
  public List getAll() {
    List<KeyMetadata> keyMetadataList = new ArrayList<>();
    Map keyMap = commonPreferences.getAll();
    Set entries = keyMap.entrySet();
    for (Object param : entries) {
      Map.Entry entry = (Map.Entry) param;
      String key = (String) entry.getKey();
      // Only ParsingException is caught, so a malformed entry is skipped. Enum or number errors
      // from loadFromString propagate out of getAll.
      if (key.startsWith(keyPrefix)) {
        KeyMetadata keyMetadata = new KeyMetadata();
        try {
          keyMetadata.loadFromString((String) entry.getValue());
          keyMetadataList.add(keyMetadata);
        } catch (ParsingException e) {
          Log.d(TAG, "Failed to read key metadata for " + (String) entry.getKey());
        }
      }
    }
    return keyMetadataList;
  }
}
