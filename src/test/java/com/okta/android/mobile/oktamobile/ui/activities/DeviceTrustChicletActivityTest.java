/*
 * Walks the device-trust chiclet screen through its steps by reading which fragment sits in the
 * holder after each action. The screen starts on the secure-device step, and its button moves it
 * to the enroll step. switchTo then jumps to the work profile step, whose done button finishes the
 * activity.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletEnrollFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletOMFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.DTChicletSecureDeviceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The not-trusted flow walks from the secure-device step to enrollment, and the work profile step closes it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTrustChicletActivityTest {

  private Fragment current(DeviceTrustChicletActivity activity) {
    // Fragment transactions are committed on the main looper, so it is idled first; without that
    // the holder could still show the previous step.
    shadowOf(Looper.getMainLooper()).idle();
    return activity.getSupportFragmentManager().findFragmentById(R.id.dt_chiclet_fragment_holder);
  }

  @Test
  public void stepsOfTheNotTrustedFlow() {
    // Only created and started, not resumed; the first step is already in the holder at that
    // point.
    DeviceTrustChicletActivity activity =
        Robolectric.buildActivity(DeviceTrustChicletActivity.class).create().start().get();
    assertTrue(current(activity) instanceof DTChicletSecureDeviceFragment);

    activity.findViewById(R.id.chiclet_secure_device_button).performClick();
    // An exact class match rather than instanceof, so a subclass of the enroll fragment would fail
    // here.
    assertEquals(DTChicletEnrollFragment.class, current(activity).getClass());

    // Reaches the work profile step directly through switchTo rather than through a button.
    activity.switchTo(DeviceTrustChicletActivity.ChicletSteps.DT_USE_WORK_PROFILE);
    assertTrue(current(activity) instanceof DTChicletOMFragment);
    activity.findViewById(R.id.chiclet_om_done_button).performClick();
    assertTrue(activity.isFinishing());
  }
}
