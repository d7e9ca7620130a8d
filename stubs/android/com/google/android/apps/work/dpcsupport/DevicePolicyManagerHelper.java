package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

/**
 * Written for the app's copy of the dpcsupport library (the class was missing): answers how this
 * app manages the device, from the platform's DevicePolicyManager.
 */
class DevicePolicyManagerHelper {

  private final Context context;
  private final DevicePolicyManager devicePolicyManager;

  DevicePolicyManagerHelper(Context context) {
    this.context = context;
    devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
  }

  boolean isDeviceOwner() {
    return devicePolicyManager.isDeviceOwnerApp(context.getPackageName());
  }

  boolean isProfileOwner() {
    return devicePolicyManager.isProfileOwnerApp(context.getPackageName());
  }

  /** A work profile on a company-owned device (API 30 and up). */
  boolean isOrganizationOwnedDeviceWithManagedProfile() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        && devicePolicyManager.isOrganizationOwnedDeviceWithManagedProfile();
  }
}
