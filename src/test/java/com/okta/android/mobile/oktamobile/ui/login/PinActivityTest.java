/*
 * Tests PinActivity's pad listener alone. An anonymous subclass is never launched; its empty
 * inject needs no component, and pinEntered records each PIN. The PIN pad is wired to the listener
 * and four digit keys are clicked.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Digits pressed on the PIN pad reach the PIN screen as one PIN, once it has its full length. */
@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    @Test
    public void keypadHandsTheCompletePinToTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> entered = new ArrayList<>();
        PinActivity screen = new PinActivity() {
            @Override
            protected void inject(OktaComponent component) {
            }

            @Override
            protected void pinEntered(String pin) {
                entered.add(pin);
            }
        };
        PinLockView pad = new PinLockView(context);
        pad.setPinLockListener(screen.pinLockListener);
        pad.attachIndicatorDots(new IndicatorDots(context));
        // With a length of 4, the fourth press completes the PIN.
        pad.setPinLength(4);

        for (String digit : new String[] {"1", "9", "9", "0"}) {
            ArrayList<View> keys = new ArrayList<>();
            // Keys are found by their label text, and the first match is clicked.
            pad.findViewsWithText(keys, digit, View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }

        // A single entry proves the partial presses reported nothing and the full PIN arrived
        // once.
        assertEquals(List.of("1990"), entered);
    }
}
