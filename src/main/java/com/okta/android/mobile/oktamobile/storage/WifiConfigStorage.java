/*
 * Persists Wi-Fi configuration models as Gson JSON strings in the injected preferences. Each model
 * with a profile id goes under "wificonfig-<id>", and a model without one goes under the bare
 * legacy key "wificonfig". set picks the key from the model's profile id, and get reverses that
 * choice, falling back to getV1 when the id is empty. getAll and clearAll scan every key with the
 * "wificonfig" prefix, so they cover the legacy entry as well as per-profile entries. Parse errors
 * in get and getV1 are logged and returned as null.
 */
package com.okta.android.mobile.oktamobile.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.okta.android.mobile.oktamobile.command.model.wifi.WifiStorageModel;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class WifiConfigStorage
{
  private static final String TAG = WifiConfigStorage.class.getSimpleName();

  private final CommonPreferences commonPreferences;

  @Inject
  public WifiConfigStorage(
      @Named("OktaMobile_SharedPreferences") CommonPreferences commonPreferences)
  {
    this.commonPreferences = commonPreferences;
  }

  /**
   * Reads the legacy entry that set writes when a model has no profile id.
   */
  private String getAsStringV1()
  {
    return commonPreferences.getString("wificonfig");
  }

  public void clear(String wifiProfileId)
  {
    Log.d(TAG, "Removing wifi configuration from storage: " + wifiProfileId);
    // Removes only the per-profile entry; the legacy entry needs clearV1 or clearAll.
    commonPreferences.removeKey(
        "wificonfig-" + wifiProfileId);
  }

  public void clearAll()
  {
    final Map<String, ?> prefs = commonPreferences.getAll();
    for (Map.Entry<String, ?> entry : prefs.entrySet())
    {
      // The prefix matches both the bare legacy key and every "wificonfig-<id>" key.
      if (entry.getKey().startsWith("wificonfig"))
      {
        commonPreferences.removeKey(entry.getKey());
      }
    }
  }

  public void clearV1()
  {
    commonPreferences.removeKey("wificonfig");
  }

  public WifiStorageModel get(String wifiProfileId)
  {
    // A null or empty id reads the legacy entry, mirroring how set stores models without an id.
    if (TextUtils.isEmpty(wifiProfileId))
    {
      return getV1();
    }

    final String wifiConfigKey =
        "wificonfig-" + wifiProfileId;
    // An absent key returns null here, before any read or parse is attempted.
    if (!commonPreferences.doesKeyExist(wifiConfigKey))
    {
      Log.i(TAG, "No stored wifi config found for " + wifiProfileId);
      return null;
    }

    final String json = commonPreferences
        .getString("wificonfig-" + wifiProfileId);
    final Gson gson = new Gson();
    WifiStorageModel model = null;
    try
    {
      model = gson.fromJson(json, WifiStorageModel.class);
    } catch (JsonSyntaxException e)
    {
      Log.e(TAG, "Error parsing wifi config json.", e);
    }
    return model;
  }

  public List<WifiStorageModel> getAll()
  {
    Log.v(TAG, "Getting all wifi configurations stored");
    final List<WifiStorageModel> wifiConfigs = new ArrayList<>();
    final Map<String, ?> allPrefs = commonPreferences.getAll();
    final Gson gson = new Gson();

    for (Map.Entry<String, ?> entry : allPrefs.entrySet())
    {
      // The legacy entry is included too. Each value is cast to String and parsed without a try
      // block, so a malformed entry throws JsonSyntaxException out of this method, unlike get.
      if (entry.getKey().startsWith("wificonfig"))
      {
        Log.v(TAG, "Found a wifi configuration: " + entry.getKey());
        wifiConfigs.add(
            gson.fromJson((String) entry.getValue(), WifiStorageModel.class));
      }
    }
    Log.d(TAG, "Found " + wifiConfigs.size() + " wifi configurations");
    return wifiConfigs;
  }

  public WifiStorageModel getV1()
  {
    final String json = getAsStringV1();
    // Null or empty JSON returns null without calling Gson.
    if (TextUtils.isEmpty(json))
    {
      return null;
    }

    final Gson gson = new Gson();
    WifiStorageModel model = null;
    try
    {
      model = gson.fromJson(json, WifiStorageModel.class);
    } catch (JsonSyntaxException e)
    {
      Log.e(TAG, "Error parsing wifi config json.", e);
    }
    return model;
  }

  public void set(WifiStorageModel wifiConfig)
  {
    final Gson gson = new Gson();
    final String json = gson.toJson(wifiConfig);

    final String key;
    // For example, id "home" gives key "wificonfig-home", while an empty or null id overwrites the
    // single legacy entry. wifiConfig itself must be non-null because its id is read here.
    if (TextUtils.isEmpty(wifiConfig.getWifiProfileId()))
    {
      key = "wificonfig";
    }
    else
    {
      key = "wificonfig-" + wifiConfig
          .getWifiProfileId();
    }
    Log.d(TAG, "Storing wifi configuration");
    Log.v(TAG, "wifi config key: " + key);
    commonPreferences.set(key, json);
  }
}
