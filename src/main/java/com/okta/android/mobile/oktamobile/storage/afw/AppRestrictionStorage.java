/*
 * Keeps the set of app identifiers whose restrictions failed to apply, stored under one
 * preferences key that clear removes.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class AppRestrictionStorage
{

  private final CommonPreferences prefs;

  @Inject
  public AppRestrictionStorage(
      @Named("OktaMobile_SharedPreferences")
          CommonPreferences prefs)
  {
    this.prefs = prefs;
  }

  public void clear()
  {
    prefs.removeKey("apps_failed_to_restrict");
  }

  public Set<String> getFailedRestrictions()
  {
    // Checking the key first lets callers tell "never recorded" (null) apart from a stored,
    // possibly empty, set.
    if (prefs.doesKeyExist("apps_failed_to_restrict"))
    {
      return prefs.getStringSet("apps_failed_to_restrict");
    }
    return null;
  }

  public void setFailedRestrictions(Set<String> failedRestrictions)
  {
    prefs.saveStringSet("apps_failed_to_restrict", failedRestrictions);
  }

}
