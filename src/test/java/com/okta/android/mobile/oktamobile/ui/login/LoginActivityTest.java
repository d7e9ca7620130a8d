package com.okta.android.mobile.oktamobile.ui.login;

import static com.okta.android.mobile.oktamobile.ui.login.SignInFlow.await;
import static com.okta.android.mobile.oktamobile.ui.login.SignInFlow.message;
import static com.okta.android.mobile.oktamobile.ui.login.SignInFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.okta.android.mobile.oktamobile.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OrgServer;

/** J6: sign-in on LoginActivity against the server stand-in, from the typed org URL to NewPinActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(OrgServer.PORT, "0");
        base = OrgServer.start();
    }

    @AfterClass
    public static void stopServer() {
        OrgServer.stop();
    }

    @Test
    public void signInStoresTheApiTokenAndAsksForANewPin() throws Exception {
        Intent next = SignInFlow.signIn(base);
        assertEquals(NewPinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("PIN_LENGTH", 0));
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, next).setup().get();
        assertTrue(newPin.cachedApiTokenStorage.hasToken());
    }

    @Test
    public void wrongPasswordGetsTheLoginFailedMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignInFlow.enterOrg(login, base);
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.signin_button).performClick();
        await(() -> login.getString(R.string.login_failed_toast).equals(message(login)));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyFieldGetsTheFieldsEmptyMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_domain, base);
        type(login, R.id.login_username, SignInFlow.USER);
        login.findViewById(R.id.signin_button).performClick();
        assertEquals(login.getString(R.string.login_fields_empty_toast), message(login));
        assertTrue(login.findViewById(R.id.login_password).hasFocus());
    }
}
