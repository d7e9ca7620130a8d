package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Used to persist the type of management for Android For Work devices
 */
public class AfwManagementTypeStorage
{
  private final CommonPreferences prefs;

  @Inject
  public AfwManagementTypeStorage(
      @Named("mdm_storage") CommonPreferences prefs)
  {
    this.prefs = prefs;
  }

  public void set(ManagementType type)
  {
    // The value is stored as the enum constant's name, for example "EMM_MANAGED". Renaming a
    // constant changes what gets written.
    prefs.set("afw_management_type", type.name());
  }

  public enum ManagementType
  {
    GOOGLE_MANAGED,
    EMM_MANAGED,
    UNKNOWN
  }

}
