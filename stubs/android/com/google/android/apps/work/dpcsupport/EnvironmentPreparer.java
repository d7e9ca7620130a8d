package com.google.android.apps.work.dpcsupport;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Written for the app's copy of the dpcsupport library (the class was missing): readies the device
 * or work profile for a work account, on the platform's DevicePolicyManager and AccountManager.
 * Runs on a worker thread; it may block.
 */
class EnvironmentPreparer {

  static final String GOOGLE_ACCOUNT_TYPE = "com.google";
  private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
  private static final String PLAY_STORE_PACKAGE = "com.android.vending";

  private final Context context;
  private final ComponentName admin;
  private final int minPlayServicesVersion;

  /** @param handler the worker thread's handler; the steps here already run on it */
  EnvironmentPreparer(
      Context context, ComponentName admin, Handler handler, int minPlayServicesVersion) {
    this.context = context;
    this.admin = admin;
    this.minPlayServicesVersion = minPlayServicesVersion;
  }

  /** True if Google Play services is installed, enabled and at least the given version. */
  static boolean isPlayServicesReady(Context context, int minVersion) {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion)
        == ConnectionResult.SUCCESS;
  }

  /**
   * Enables Play services and the Play Store where this app owns the device or profile (a new
   * profile may start without them), checks Play services and its Google account authenticator,
   * and removes enroller accounts where this app may.
   */
  void prepareEnvironment(WorkingEnvironmentCallback callback, WorkingEnvironmentOptions options) {
    DevicePolicyManagerHelper helper = new DevicePolicyManagerHelper(context);
    if (helper.isProfileOwner() || helper.isDeviceOwner()) {
      DevicePolicyManager devicePolicyManager =
          (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
      for (String packageName : new String[] {PLAY_SERVICES_PACKAGE, PLAY_STORE_PACKAGE}) {
        try {
          devicePolicyManager.enableSystemApp(admin, packageName);
        } catch (IllegalArgumentException e) {
          Log.w("dpcsupport", "Not a system app here: " + packageName);
        }
      }
    }
    callback.onProgressChange(0.25f);

    if (!isPlayServicesReady(context, minPlayServicesVersion)) {
      callback.onFailure(WorkingEnvironmentCallback.Error.PLAY_SERVICES_OUTDATED);
      return;
    }
    callback.onProgressChange(0.5f);

    Object authenticatorPackage = new AuthenticatorTypesGetter()
        .getAuthenticatorTypeToPackageNameMap(context).get(GOOGLE_ACCOUNT_TYPE);
    if (!PLAY_SERVICES_PACKAGE.equals(authenticatorPackage)) {
      callback.onFailure(WorkingEnvironmentCallback.Error.NO_GOOGLE_AUTHENTICATOR);
      return;
    }
    callback.onProgressChange(0.75f);

    if ((helper.isDeviceOwner() || helper.isOrganizationOwnedDeviceWithManagedProfile())
        && !new EnrollerAccountRemover(context).removeEnrollerAccounts()) {
      callback.onFailure(WorkingEnvironmentCallback.Error.ENROLLER_ACCOUNT_NOT_REMOVED);
      return;
    }
    callback.onProgressChange(1f);
    callback.onSuccess();
  }
}
