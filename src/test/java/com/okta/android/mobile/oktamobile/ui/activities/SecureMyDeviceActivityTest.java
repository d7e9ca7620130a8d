/*
 * Drives the device-securing screen to each of three endings: skip, enroll, and a device with a
 * stored restriction. Each test clicks a button, accepts the dialog that opens, and reads the
 * result code the activity set. The helpers must run in order: start builds the activity, shown
 * drains the main looper so the dialog's fragment transaction has committed, and tapAccept clicks
 * that dialog's accept view.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.fragments.ImageDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleActionDialogFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SimpleNoTitleActionDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pre-enrollment screen asks through its dialogs before it ends with a result. */
@RunWith(RobolectricTestRunner.class)
public class SecureMyDeviceActivityTest {

  private SecureMyDeviceActivity start() {
    // The permission is granted before buildActivity, so it is already held when the activity's
    // create and resume run.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    return Robolectric.buildActivity(SecureMyDeviceActivity.class).setup().get();
  }

  private DialogFragment shown(SecureMyDeviceActivity activity, String tag) {
    // Fragment transactions posted by the click only run when the main looper is idled; without
    // this, findFragmentByTag returns null and tapAccept fails on it.
    shadowOf(Looper.getMainLooper()).idle();
    return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
  }

  private void tapAccept(DialogFragment dialog) {
    // getDialog is null until the dialog fragment has been shown, so this must follow shown(); all
    // three dialogs are expected to share this accept view id.
    dialog.getDialog().findViewById(R.id.simple_dialog_accept).performClick();
  }

  @Test
  public void skipIsConfirmedThenCancelsEnrollment() {
    SecureMyDeviceActivity activity = start();
    activity.findViewById(R.id.skipTextView).performClick();

    // Clicking skip does not end the screen by itself; the confirmation must be accepted first.
    tapAccept(shown(activity, SimpleNoTitleActionDialogFragment.TAG));

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }

  @Test
  public void getStartedOffersEnrollmentAndSecureNowReturnsOk() {
    SecureMyDeviceActivity activity = start();
    activity.findViewById(R.id.getStartedButton).performClick();

    tapAccept(shown(activity, SimpleActionDialogFragment.TAG));

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  @Test
  public void restrictedDeviceIsToldWhyAndCannotEnroll() {
    SecureMyDeviceActivity activity = start();
    // The restriction is stored after setup and before the click, so it must be read when Get
    // started is pressed rather than at creation.
    activity.enrollmentPermissionStorage.setEnrollmentRestriction("jail_break");
    activity.findViewById(R.id.getStartedButton).performClick();

    tapAccept(shown(activity, ImageDialogFragment.TAG));

    // Only the canceled result is asserted here; finishing is not checked.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
  }
}
