package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.server.OrgServer;

/** J12: turning fingerprint on from settings asks for the PIN, then seals the token for the sensor. */
@RunWith(RobolectricTestRunner.class)
public class PinForFingerprintActivityTest {

    @After
    public void stopServer() {
        OrgServer.stop();
    }

    @Test
    public void pinThenFingerprintTurnsFingerprintOn() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        PinForFingerprintActivity screen = Robolectric.buildActivity(PinForFingerprintActivity.class).setup().get();

        SignedIn.type(screen, SignedIn.PIN);

        Intent touch = SignedIn.awaitStart(TouchActivity.class);
        assertTrue(touch.getBooleanExtra("touch_verify_from_settings", false));
        Robolectric.buildActivity(TouchActivity.class, touch).setup();
        SignedIn.awaitStart(MainTabHostActivity.class);
        NewPinActivity storage = SignedIn.storage();
        assertTrue(storage.touchSettingStorage.isTouchOn());
        assertTrue(storage.rxFingerprintUtil.canUseFPVerification(screen));
    }
}
