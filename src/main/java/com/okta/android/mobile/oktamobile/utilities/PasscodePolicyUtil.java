package com.okta.android.mobile.oktamobile.utilities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.manager.PasscodePolicyManager.PasscodeType;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.ui.NotificationMessageHelper;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantActivity;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Handles and shows various passcode policy related notifications/tasks.
 */
@SuppressWarnings("unused")
public class PasscodePolicyUtil {
  private static final String TAG = PasscodePolicyUtil.class.getSimpleName();

  private final DeviceAdminHelper deviceAdminHelper;
  private final AfWUtil afWUtil;
  private final NotificationMessageHelper notificationMessageHelper;
  private final ActivityLifecycleTracker activityLifecycleTracker;
  private final Context context;

  @Inject
  public PasscodePolicyUtil(DeviceAdminHelper deviceAdminHelper,
                            AfWUtil afWUtil,
                            NotificationMessageHelper notificationMessageHelper,
                            ActivityLifecycleTracker activityLifecycleTracker,
                            Context context) {
    this.deviceAdminHelper = deviceAdminHelper;
    this.afWUtil = afWUtil;
    this.notificationMessageHelper = notificationMessageHelper;
    this.activityLifecycleTracker = activityLifecycleTracker;
    this.context = context;
  }

  /**
   * Notification id 101 is shared with every dismissNotification call here, so there is only ever
   * one passcode notification, and each post replaces the previous one.
   */
  private void displayNotification(String notificationTitle, String notificationBody,
                                   PendingIntent pendingIntent) {
    // The channel is set up before every post, so the post never depends on earlier setup.
    notificationMessageHelper.setupOMMNotificationChannel();

    // Shows a passcode compliance notification
    notificationMessageHelper.showPersistentNotification(
        101,
        notificationTitle,
        notificationBody,
        pendingIntent,
        "omm");
  }

  /**
   * Gets the passcode type associated with the kind of notification we should display given the
   * device's passcode non-compliances.
   *
   * @return The passcode type based on non-compliances we have. Returns
   *         {@link PasscodeType#NONE} if no notification should be shown.
   */
  public PasscodeType getPolicyComplianceDisplayType() {
    // Stays NONE unless some non-compliance is found below.
    PasscodeType passcodeTypeToShow = PasscodeType.NONE;
    if (afWUtil.isWorkProfile()) {
      // The combined check must come first. Otherwise a device and profile that are both
      // non-compliant would be reported as WORK_ONLY.
      if (!deviceAdminHelper.isDevicePasscodeCompliant()
          && !deviceAdminHelper.isProfilePasscodeCompliant()) {
        passcodeTypeToShow = PasscodeType.DEVICE_AND_WORK;
      } else if (!deviceAdminHelper.isProfilePasscodeCompliant()) {
        passcodeTypeToShow = PasscodeType.WORK_ONLY;
      } else if (!deviceAdminHelper.isDevicePasscodeCompliant()) {
        passcodeTypeToShow = PasscodeType.DEVICE_ONLY;
      }
    } else {
      // Without a work profile only the device passcode is checked. The result is
      // DEVICE_NATIVE_SAFE, which the handler treats the same as DEVICE_ONLY.
      if (!deviceAdminHelper.isDevicePasscodeCompliant()) {
        passcodeTypeToShow = PasscodeType.DEVICE_NATIVE_SAFE;
      }
    }
    return passcodeTypeToShow;
  }

  /**
   * Shows or removes the passcode compliance notification based on the compliance state of the
   * device.
   */
  public void handlePasscodeComplianceNotification() {
    PendingIntent pendingIntent = null;
    String notificationTitle = null;
    String notificationBody = null;

    // Determine the type of passcode compliance notification we need to show.
    PasscodeType passcodeTypeToShow = getPolicyComplianceDisplayType();

    // Compliance clears any notification posted earlier under the same id.
    if (passcodeTypeToShow == PasscodeType.NONE) {
      notificationMessageHelper.dismissNotification(101);
    } else {
      // Both device types open the device passcode settings. WORK_ONLY and DEVICE_AND_WORK both
      // fall through to the profile settings.
      if (passcodeTypeToShow == PasscodeType.DEVICE_ONLY
          || passcodeTypeToShow == PasscodeType.DEVICE_NATIVE_SAFE) {
        // Request code 101 matches the notification id. FLAG_IMMUTABLE prevents the receiver from
        // changing the wrapped intent.
        pendingIntent = PendingIntent.getActivity(context,
            101,
            deviceAdminHelper.getDevicePasscodeSettingsIntent(),
            PendingIntent.FLAG_IMMUTABLE);
        notificationTitle = context.getString(R.string.device_password_compliance_notification);
        notificationBody =
            context.getString(R.string.device_password_compliance_notification_summary);
      } else {
        pendingIntent = PendingIntent.getActivity(context,
            101,
            deviceAdminHelper.getProfilePasscodeSettingsIntent(), PendingIntent.FLAG_IMMUTABLE);
        notificationTitle = context.getString(R.string.profile_password_compliance_notification);
        notificationBody =
            context.getString(R.string.profile_password_compliance_notification_summary);
      }
    }

    // pendingIntent is set exactly when the type is not NONE.
    if (pendingIntent != null) {
      displayNotification(notificationTitle, notificationBody, pendingIntent);
    }
  }

  /**
   * Checks to see whether the calling application is in foreground. If it is, then it forces the
   * {@link PasscodeCompliantActivity} to the foreground. If not, then it sends a notification
   * to the user that his/her passcode is not compliant.
   */
  public void requestNewPasscodeIfNeccessary() {
    // This uses the overall isPasscodeCompliant check, not the separate device and profile checks
    // used by getPolicyComplianceDisplayType.
    if (!deviceAdminHelper.isPasscodeCompliant()) {
      Log.d(TAG, "Passcode is not compliant.");

      // If the user is currently looking at the app, we want to force them to enter a compliant
      // passcode now. Otherwise, just send them a notification that their passcode is not
      // compliant.
      if (activityLifecycleTracker.isAppInForeground()) {
        // Requires a current activity whenever the app is in the foreground; getClass() below
        // dereferences it.
        Activity currentActivity = activityLifecycleTracker.getCurrentActivity();
        Log.d(TAG, "Passcode is not compliant and app is in foreground."
            + currentActivity.getClass().getName());

        // Ask for a new compliant passcode unless enrollment is in progress.
        if (!(currentActivity instanceof EnrollmentActivity)) {
          Intent intent = new Intent(currentActivity, PasscodeCompliantActivity.class);
          intent.putExtra("KeyShowPasscodeCompliant", false);
          currentActivity.startActivity(intent);
        }
      } else {
        handlePasscodeComplianceNotification();
      }
    } else {
      // Compliance also clears any notification left from earlier.
      notificationMessageHelper.dismissNotification(101);
    }
  }
}
