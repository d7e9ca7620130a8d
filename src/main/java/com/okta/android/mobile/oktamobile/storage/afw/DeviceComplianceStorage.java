/*
 * Records device-compliance state as preference flags: whether the server has been told, the last
 * compliance value sent, and whether a passcode policy was set. setServerTold writes the first two
 * together, so wasServerTold returning true means a compliance value was stored alongside it.
 */
package com.okta.android.mobile.oktamobile.storage.afw;

import com.okta.android.mobile.oktamobile.framework.CommonPreferences;

import javax.inject.Inject;
import javax.inject.Named;

public class DeviceComplianceStorage
{
  @SuppressWarnings("unused")
  private static final String TAG = DeviceComplianceStorage.class.getSimpleName();

  private final CommonPreferences prefs;

  @Inject
  public DeviceComplianceStorage(
      @Named("OktaMobile_SharedPreferences")
          CommonPreferences prefs)
  {
    this.prefs = prefs;
  }

  /**
   * Lets callers check whether a compliance value was ever stored before reading it, since
   * isDeviceCompliant passes no default.
   */
  public boolean hasDeviceComplianceKey()
  {
    return prefs.doesKeyExist("is_device_compliant");
  }

  public boolean hasDevicePasscodePolicyBeenSet()
  {
    return prefs.getBoolean(
        "has_passcode_policy_been_set", false);
  }

  public boolean isDeviceCompliant()
  {
    return prefs.getBoolean("is_device_compliant");
  }

  public void setHasDevicePasscodePolicyBeenSet(boolean hasPolicyBeenSet)
  {
    prefs
        .set("has_passcode_policy_been_set",
            hasPolicyBeenSet);
  }

  public void setServerTold(boolean isCompliant)
  {
    // The reported flag is written first, then the compliance value, as two separate sets.
    prefs.set("afw_device_id_reported", true);
    prefs.set("is_device_compliant", isCompliant);
  }

  public boolean wasServerTold()
  {
    return prefs.getBoolean("afw_device_id_reported",
        false);
  }
}
