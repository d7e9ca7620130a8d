package com.okta.android.mobile.oktamobile.ui.login;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.awaitWithClock;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.message;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in on LoginActivity against the server stand-in, from the typed org URL to NewPinActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public final OrgServerRule server = OrgServerRule.running();

    @Test
    public void signInStoresTheApiTokenAndAsksForANewPin() throws Exception {
        Intent next = SignedIn.signIn(server.base);
        assertEquals(NewPinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("PIN_LENGTH", 0));
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, next).setup().get();
        assertTrue(newPin.cachedApiTokenStorage.hasToken());
    }

    @Test
    public void wrongPasswordGetsTheLoginFailedMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignedIn.enterOrg(login, server.base, SignedIn.USER);
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.signin_button).performClick();
        awaitWithClock(() -> login.getString(R.string.login_failed_toast).equals(message(login)));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyFieldGetsTheFieldsEmptyMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_domain, server.base);
        type(login, R.id.login_username, SignedIn.USER);
        login.findViewById(R.id.signin_button).performClick();
        assertEquals(login.getString(R.string.login_fields_empty_toast), message(login));
        assertTrue(login.findViewById(R.id.login_password).hasFocus());
        assertEquals("1", ((TextView) login.findViewById(R.id.login_version)).getText().toString()); // the manifest's versionCode
    }
}
