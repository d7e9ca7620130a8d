/*
 * Builds the launcher activity with create alone and checks that it finishes at once and starts
 * the tamper screen. It then builds that screen from the captured intent and looks for its title
 * in the window.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.login.SplashActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher sends a build whose signature is not on the fixed list to the tamper screen. */
@RunWith(RobolectricTestRunner.class)
public class TamperActivityTest {

    @Test
    public void unlistedSignatureEndsOnTheTamperScreen() {
        // Only create runs, so the decision to leave for the tamper screen has to be made in
        // onCreate.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TamperActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent hands the tamper screen whatever extras the launcher
        // put in.
        TamperActivity tamper = Robolectric.buildActivity(TamperActivity.class, next).setup().get();
        ArrayList<View> title = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given string, ignoring case, so
        // one hit means the title appears once.
        tamper.getWindow().getDecorView().findViewsWithText(title, tamper.getString(R.string.tamper_title),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
    }
}
