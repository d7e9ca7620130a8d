package com.okta.android.mobile.oktamobile.ui.login;

import static com.okta.android.mobile.oktamobile.ui.login.SignInFlow.message;
import static com.okta.android.mobile.oktamobile.ui.login.SignInFlow.pressPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OrgServer;

/** J9: after sign-in, NewPinActivity takes the PIN twice and keeps the API token encrypted with it. */
@RunWith(RobolectricTestRunner.class)
public class NewPinActivityTest {
    private static String base;
    private NewPinActivity newPin;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(OrgServer.PORT, "0");
        base = OrgServer.start();
    }

    @AfterClass
    public static void stopServer() {
        OrgServer.stop();
    }

    @Before
    public void signIn() throws Exception {
        newPin = Robolectric.buildActivity(NewPinActivity.class, SignInFlow.signIn(base)).setup().get();
    }

    @Test
    public void pinTwiceEncryptsTheTokenAndOpensTheMainScreen() throws Exception {
        String token = newPin.cachedApiTokenStorage.getToken().getValueString();
        pressPin(newPin, "1397");
        pressPin(newPin, "1397");
        SignInFlow.await(() -> shadowOf(newPin).peekNextStartedActivity() != null);
        Intent next = shadowOf(newPin).getNextStartedActivity();
        assertEquals(MainTabHostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(token, newPin.encryptedTokenStorage.getToken("1397").getValueString());
    }

    @Test
    public void mismatchedPinIsRefused() {
        pressPin(newPin, "1397");
        pressPin(newPin, "2468");
        assertEquals(newPin.getString(R.string.pin_no_match), message(newPin));
        assertEquals(1, newPin.pinRetriesStorage.getFailedAttempts());
        assertFalse(newPin.encryptedTokenStorage.hasToken());
        assertNull(shadowOf(newPin).peekNextStartedActivity());
    }
}
