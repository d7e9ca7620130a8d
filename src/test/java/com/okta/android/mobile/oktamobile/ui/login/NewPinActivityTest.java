/*
 * Robolectric tests of NewPinActivity after a real sign-in through LoginActivity. The same PIN
 * entered twice stores the API token encrypted with that PIN and opens the main screen. A
 * different second PIN is refused, stores nothing and starts nothing.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.message;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.pressPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After sign-in, NewPinActivity takes the PIN twice and keeps the API token encrypted with it. */
@RunWith(RobolectricTestRunner.class)
public class NewPinActivityTest {
    private NewPinActivity newPin;

    @Rule public final OrgServerRule server = OrgServerRule.running();

    @Before
    public void signIn() throws Exception {
        newPin = Robolectric.buildActivity(NewPinActivity.class, SignedIn.signIn(server.base)).setup().get();
    }

    @Test
    public void pinTwiceEncryptsTheTokenAndOpensTheMainScreen() throws Exception {
        // The plain token is read before the PIN is set, so it can be compared with what the PIN
        // decrypts.
        String token = newPin.cachedApiTokenStorage.getToken().getValueString();
        pressPin(newPin, "1397");
        pressPin(newPin, "1397");
        // Encryption and the next start happen asynchronously, so the looper runs until an
        // activity is started.
        SignedIn.awaitWithClock(() -> shadowOf(newPin).peekNextStartedActivity() != null);
        Intent next = shadowOf(newPin).getNextStartedActivity();
        assertEquals(MainTabHostActivity.class.getName(), next.getComponent().getClassName());
        // Decrypting with "1397" must give back the same token value.
        assertEquals(token, newPin.encryptedTokenStorage.getToken("1397").getValueString());
    }

    @Test
    public void mismatchedPinIsRefused() {
        pressPin(newPin, "1397");
        pressPin(newPin, "2468");
        assertEquals(newPin.getString(R.string.pin_no_match), message(newPin));
        // A mismatch counts as exactly one failed attempt.
        assertEquals(1, newPin.pinRetriesStorage.getFailedAttempts());
        assertFalse(newPin.encryptedTokenStorage.hasToken());
        assertNull(shadowOf(newPin).peekNextStartedActivity());
    }
}
