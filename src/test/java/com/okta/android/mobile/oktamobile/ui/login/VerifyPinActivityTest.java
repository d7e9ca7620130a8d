/*
 * Exercises VerifyPinActivity's unlock paths: the correct PIN, wrong PINs counted in
 * PINRetriesStorage, and fingerprint success. Each test signs in with the token constant and then
 * builds the screen with Robolectric. The checks run on work that completes after the key presses,
 * so each test polls with SignedIn.awaitWithClock or awaitStart instead of asserting at once.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.zenrotia.rxfingerprint.EncryptionMethod;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Unlocking with the PIN or a fingerprint against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VerifyPinActivityTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void rightPinOpensTheMainScreen() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        VerifyPinActivity screen = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();

        SignedIn.pressPin(screen, SignedIn.PIN);

        // awaitStart returns the intent that launched the main screen, which lets the test read
        // the extra marking arrival from this screen.
        Intent main = SignedIn.awaitStart(MainTabHostActivity.class);
        assertTrue(main.getBooleanExtra("arrived_from_verify_pin_activity", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPinCountsARetry() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        VerifyPinActivity screen = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();
        PINRetriesStorage retries = SignedIn.storage().pinRetriesStorage;

        // 1397 differs from SignedIn.PIN, and a single wrong entry must leave 2 retries remaining.
        SignedIn.pressPin(screen, "1397");

        SignedIn.awaitWithClock(() -> retries.getRemainingRetries() == 2);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thirdWrongPinSignsOut() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        VerifyPinActivity screen = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();
        PINRetriesStorage retries = SignedIn.storage().pinRetriesStorage;

        // The misses must bring the remaining retries to 2, 1 and then 0. The wait also ends if
        // the screen finishes, because the last miss may sign out before the count is read.
        for (int left = 2; left >= 0; left--) {
            SignedIn.pressPin(screen, "1397");
            // This copy is effectively final, because the lambda cannot capture the changing loop
            // variable.
            int expected = left;
            SignedIn.awaitWithClock(() -> retries.getRemainingRetries() == expected || screen.isFinishing());
        }

        // After the third miss the login screen starts and the session manager reports that no one
        // is signed in.
        SignedIn.awaitStart(LoginActivity.class);
        assertFalse(screen.signedInManager.isSignedIn());
    }

    @Test
    public void fingerprintOpensTheMainScreen() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        ShadowFingerprintManager sensor = SignedIn.fingerprint();
        NewPinActivity storage = SignedIn.storage();
        // The token is sealed with RSA under the tokenAlias_fingerprint alias, so the screen finds
        // a token it can decrypt. blockingFirst waits for the encryption to emit.
        FingerprintEncryptionResult sealed = storage.rxFingerprintUtil.encrypt(EncryptionMethod.RSA,
                RuntimeEnvironment.getApplication(), "tokenAlias_fingerprint", SignedIn.ALICE_TOKEN).blockingFirst();
        storage.encryptedTokenStorage.setTokenFP(sealed.getEncrypted());
        // The sealed token and the touch setting are both in place before the screen is built, so
        // fingerprint is enabled when the screen starts.
        storage.touchSettingStorage.set(true);
        VerifyPinActivity screen = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();

        // Success fires on the sensor the screen listens to. The screen then reports FINGERPRINT
        // as its active method and goes on to the main screen.
        sensor.authenticationSucceeds();

        assertEquals(BaseVerifyUserActivity.UserVerificationMethod.FINGERPRINT, screen.getActiveVerificationMethod());
        SignedIn.awaitStart(MainTabHostActivity.class);
    }
}
