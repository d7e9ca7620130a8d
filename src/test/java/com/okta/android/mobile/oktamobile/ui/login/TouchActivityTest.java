/*
 * Drives TouchActivity after a signed-in setup and checks what its use-fingerprint button leaves
 * behind. Both tests build the same state before the screen: a session for the token, a sensor
 * from SignedIn.fingerprint, and the token cached in the storage object. The first test expects
 * the main screen, touch turned on, a sealed fingerprint token and a usable sensor. The second
 * test removes enrolled fingerprints first and expects the main screen with touch off and nothing
 * sealed.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.lib.android.networking.framework.token.ApiToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;

/** After a new PIN, the user takes up the fingerprint offer. */
@RunWith(RobolectricTestRunner.class)
public class TouchActivityTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void useFingerprintStoresTheTokenForTheSensorAndOpensTheMainScreen() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        SignedIn.fingerprint();
        NewPinActivity storage = SignedIn.storage();
        // The token is cached before the activity is built, so the click has a token to seal. The
        // hasTokenFP check later depends on it.
        storage.cachedApiTokenStorage.setToken(new ApiToken(SignedIn.ALICE_TOKEN));
        TouchActivity screen = Robolectric.buildActivity(TouchActivity.class).setup().get();

        screen.findViewById(R.id.button_do_use_fingerPrint).performClick();

        SignedIn.awaitStart(MainTabHostActivity.class);
        // These checks read back what the click wrote: the touch setting, the stored fingerprint
        // token, and whether the sensor now counts as usable for this screen.
        assertTrue(storage.touchSettingStorage.isTouchOn());
        assertTrue(storage.encryptedTokenStorage.hasTokenFP());
        assertTrue(storage.rxFingerprintUtil.canUseFPVerification(screen));
    }

    @Test
    public void useFingerprintWithTheFingerprintRemovedOpensTheMainScreenWithFingerprintOff() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        ShadowFingerprintManager sensor = SignedIn.fingerprint();
        NewPinActivity storage = SignedIn.storage();
        storage.cachedApiTokenStorage.setToken(new ApiToken(SignedIn.ALICE_TOKEN));
        TouchActivity screen = Robolectric.buildActivity(TouchActivity.class).setup().get();
        // Fingerprints are withdrawn only after setup, so the screen starts with a usable sensor
        // and sees the change only when the button is clicked.
        sensor.setHasEnrolledFingerprints(false);

        screen.findViewById(R.id.button_do_use_fingerPrint).performClick();

        SignedIn.awaitStart(MainTabHostActivity.class);
        // Even with fingerprint use refused, the screen finishes and nothing is stored.
        assertTrue(screen.isFinishing());
        assertFalse(storage.touchSettingStorage.isTouchOn());
        assertFalse(storage.encryptedTokenStorage.hasTokenFP());
    }
}
