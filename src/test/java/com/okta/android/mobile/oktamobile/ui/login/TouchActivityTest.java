package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.server.OrgServer;

/** J11: after a new PIN, the user takes up the fingerprint offer. */
@RunWith(RobolectricTestRunner.class)
public class TouchActivityTest {

    @After
    public void stopServer() {
        OrgServer.stop();
    }

    @Test
    public void useFingerprintStoresTheTokenForTheSensorAndOpensTheMainScreen() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        NewPinActivity storage = SignedIn.storage();
        storage.cachedApiTokenStorage.setToken(new ApiToken(SignedIn.ALICE_TOKEN));
        TouchActivity screen = Robolectric.buildActivity(TouchActivity.class).setup().get();

        screen.findViewById(R.id.button_do_use_fingerPrint).performClick();

        SignedIn.awaitStart(MainTabHostActivity.class);
        assertTrue(storage.touchSettingStorage.isTouchOn());
        assertTrue(storage.encryptedTokenStorage.hasTokenFP());
        assertTrue(storage.rxFingerprintUtil.canUseFPVerification(screen));
    }
}
