/*
 * Stores and reads a single device id string under one preference key, with a presence check.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class DeviceIdStorage
{
  private final CommonPreferences prefs;

  @Inject
  public DeviceIdStorage(
      @Named("OktaMobile_SharedPreferences")
          CommonPreferences prefs)
  {
    this.prefs = prefs;
  }

  public String getDeviceId()
  {
    return prefs.getString("afw_device_id");
  }

  /**
   * Tests for the key's presence rather than its value.
   */
  public boolean hasDeviceId()
  {
    return prefs.doesKeyExist("afw_device_id");
  }

  public void set(String deviceId)
  {
    prefs.set("afw_device_id", deviceId);
  }
}
