/*
 * Robolectric test of turning fingerprint on from settings. The test stores alice's token under
 * the PIN and enrolls a fingerprint on the shadow sensor. The PIN on PinForFingerprintActivity
 * must lead to TouchActivity, flagged as coming from settings, then to the main screen with touch
 * turned on.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Turning fingerprint on from settings asks for the PIN, then seals the token for the sensor. */
@RunWith(RobolectricTestRunner.class)
public class PinForFingerprintActivityTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void pinThenFingerprintTurnsFingerprintOn() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        // The shadow sensor reports hardware present and a fingerprint enrolled; without this the
        // sensor check at the end would fail.
        SignedIn.fingerprint();
        PinForFingerprintActivity screen = Robolectric.buildActivity(PinForFingerprintActivity.class).setup().get();

        SignedIn.pressPin(screen, SignedIn.PIN);

        Intent touch = SignedIn.awaitStart(TouchActivity.class);
        assertTrue(touch.getBooleanExtra("touch_verify_from_settings", false));
        // No touch event is sent; setting up TouchActivity is enough to reach the main screen
        // here.
        Robolectric.buildActivity(TouchActivity.class, touch).setup();
        SignedIn.awaitStart(MainTabHostActivity.class);
        // A freshly injected holder reads back what the flow stored.
        NewPinActivity storage = SignedIn.storage();
        assertTrue(storage.touchSettingStorage.isTouchOn());
        assertTrue(storage.rxFingerprintUtil.canUseFPVerification(screen));
    }
}
