/*
 * Keeps a set of package names in preferences injected as "HiddenAfwWorkApps", a different name
 * from the other stores. addHiddenApp updates that set by reading it, changing it and writing it
 * back.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Used to persist apps that have been hidden due to passcode incompliance.
 */
public class HiddenAppStorage
{
  private final CommonPreferences prefs;

  @Inject
  public HiddenAppStorage(@Named("HiddenAfwWorkApps") CommonPreferences prefs)
  {
    this.prefs = prefs;
  }

  public void addHiddenApp(String packageName)
  {
    Set<String> hiddenPackages = getHiddenApps();
    // A null result is treated as an empty set, so the first add still writes a one-element set.
    if (hiddenPackages == null)
    {
      hiddenPackages = new HashSet<>();
    }
    // Adding a package already present leaves the set unchanged, but it is still written back.
    hiddenPackages.add(packageName);
    setHiddenApps(hiddenPackages);
  }

  public void clear()
  {
    prefs.removeKey("apps_hidden_due_to_passcode_incompliance");
  }

  public Set<String> getHiddenApps()
  {
    return prefs.getStringSet("apps_hidden_due_to_passcode_incompliance");
  }

  public void setHiddenApps(Set<String> hiddenPackages)
  {
    prefs.saveStringSet("apps_hidden_due_to_passcode_incompliance", hiddenPackages);
  }

}
