/*
 * Holds two independent boolean flags, the inflating state and whether something is listening for
 * profile inflation. Both read as false when never written.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class ProfileInflationStorage
{
  private final CommonPreferences prefs;

  @Inject
  public ProfileInflationStorage(
      @Named("OktaMobile_SharedPreferences")
          CommonPreferences prefs)
  {
    this.prefs = prefs;
  }

  public boolean isAfWProfileInflating()
  {
    return prefs.getBoolean("afw_inflating_state",
        false);
  }

  public boolean isListeningForProfileInflation()
  {
    return prefs.getBoolean
        ("listening_for_profile_inflation", false);
  }

  public void resetAfWProfileInflatingState()
  {
    // Writes false instead of removing the key, so the stored value then matches what an unset key
    // reads as.
    setAfWProfileInflatingState(false);
  }

  public void setAfWProfileInflatingState(boolean isInflating)
  {
    prefs.set("afw_inflating_state", isInflating);
  }

  public void setListeningForProfileInflation(
      boolean isListeningForProfileInflation)
  {
    prefs.set("listening_for_profile_inflation",
        isListeningForProfileInflation);
  }
}
