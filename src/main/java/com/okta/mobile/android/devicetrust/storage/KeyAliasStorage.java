/*
 * Keeps one string, the JWT key alias, in the preferences store injected under the name
 * "prefs.devicetrust". The getter, setter and clear method all read or change that single entry.
 */
package com.okta.mobile.android.devicetrust.storage;

import com.okta.lib.android.common.data.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class KeyAliasStorage {

  private final CommonPreferences commonPreferences;

  /**
   * All three accessors share this key, so changing it would leave any alias already stored under
   * the old key unreachable.
   */
  private static final String PREFERENCE_KEY_JWT_KEY_ALIAS = "jwt.key.alias";

  @Inject
  public KeyAliasStorage(@Named("prefs.devicetrust") CommonPreferences commonPreferences) {
    this.commonPreferences = commonPreferences;
  }

  public String getJWTAlias() {
    return commonPreferences.getString(PREFERENCE_KEY_JWT_KEY_ALIAS);
  }

  public void setJWTAlias(String alias) {
    commonPreferences.set(PREFERENCE_KEY_JWT_KEY_ALIAS, alias);
  }

  public void clearJWTAlias() {
    commonPreferences.removeKey(PREFERENCE_KEY_JWT_KEY_ALIAS);
  }
}
