/*
 * Opens the enrollment help screen and taps the what's-private row. It then builds the privacy
 * screen from the intent that tap started and counts the rows of its list.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.okta.android.mobile.oktamobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help screen opens the privacy page, which lists its header and the seven private kinds of data. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentHelpMainActivityTest {

  @Test
  public void privacyHelpListsWhatStaysPrivate() {
    EnrollmentHelpMainActivity main = Robolectric.buildActivity(EnrollmentHelpMainActivity.class).setup().get();
    main.findViewById(R.id.whatsPrivateLayout).performClick();

    // getNextStartedActivity takes the intent off the shadow's queue, so it is read once and
    // reused to build the next screen.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(EnrollmentHelpMyPrivacyActivity.class.getName(), next.getComponent().getClassName());

    EnrollmentHelpMyPrivacyActivity privacy =
        Robolectric.buildActivity(EnrollmentHelpMyPrivacyActivity.class, next).setup().get();
    // The adapter count includes the header row, so seven kinds of data give eight rows.
    assertEquals(8, ((ListView) privacy.findViewById(R.id.enrollment_help_list)).getAdapter().getCount());
  }
}
