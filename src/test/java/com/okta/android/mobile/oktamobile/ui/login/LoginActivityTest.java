/*
 * Robolectric tests of LoginActivity against a running org server. They cover a full sign-in that
 * ends at NewPinActivity, a wrong password, an empty password field, the org-disabled dialog after
 * the activity is recreated, and the org logo being served from cache. Network answers arrive
 * asynchronously, so the tests use SignedIn helpers that type into fields and then run the main
 * looper with its clock moving until a condition holds.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.awaitWithClock;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.message;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.google.gson.JsonPrimitive;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.LogoListener;
import com.okta.android.mobile.oktamobile.ui.widget.LogoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.OrgServer;

/** Sign-in on LoginActivity against the server stand-in, from the typed org URL to NewPinActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Each test takes the org URL from server.base.
     */
    @Rule public final OrgServerRule server = OrgServerRule.running();

    @Test
    public void signInStoresTheApiTokenAndAsksForANewPin() throws Exception {
        Intent next = SignedIn.signIn(server.base);
        assertEquals(NewPinActivity.class.getName(), next.getComponent().getClassName());
        // The org's PIN length travels as an extra; the default 0 makes a missing extra fail here.
        assertEquals(4, next.getIntExtra("PIN_LENGTH", 0));
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, next).setup().get();
        // The API token is cached before any PIN exists, so NewPinActivity can encrypt it later.
        assertTrue(newPin.cachedApiTokenStorage.hasToken());
    }

    @Test
    public void wrongPasswordGetsTheLoginFailedMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignedIn.enterOrg(login, server.base, SignedIn.USER);
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.signin_button).performClick();
        // message idles the main looper before reading the notification text, so the toast has
        // time to show.
        awaitWithClock(() -> login.getString(R.string.login_failed_toast).equals(message(login)));
        // A failed sign-in starts nothing and leaves the user on the login screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyFieldGetsTheFieldsEmptyMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password is left empty, so validation fails before any request is sent, and no
        // waiting is needed.
        type(login, R.id.login_domain, server.base);
        type(login, R.id.login_username, SignedIn.USER);
        login.findViewById(R.id.signin_button).performClick();
        assertEquals(login.getString(R.string.login_fields_empty_toast), message(login));
        // Focus moves to the empty field so the user can type into it next.
        assertTrue(login.findViewById(R.id.login_password).hasFocus());
        assertEquals("1", ((TextView) login.findViewById(R.id.login_version)).getText().toString()); // the manifest's versionCode
    }

    @Test
    public void blockedOrgDialogClearsTheFormAfterARotation() throws Exception {
        // With omEnabled false, entering the org brings up the "OM Disabled Dialog" fragment.
        OrgServer.setOrg("omEnabled", new JsonPrimitive(false));
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        SignedIn.enterOrg(controller.get(), server.base, SignedIn.USER);

        // recreate() stands in for a rotation, and the fragment manager restores the dialog on the
        // new instance.
        LoginActivity rotated = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        DialogFragment blocked = (DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("OM Disabled Dialog");
        ((AlertDialog) blocked.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", ((TextView) rotated.findViewById(R.id.login_domain)).getText().toString());
        assertEquals("", ((TextView) rotated.findViewById(R.id.login_username)).getText().toString());
    }

    @Test
    public void downloadedOrgLogoIsThenTakenFromTheCache() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignedIn.enterOrg(login, server.base, SignedIn.USER);
        // enterOrg already downloaded the logo (it waits for the hint to hide), so with the server
        // stopped this fetch can only succeed from cache.
        OrgServer.stop();

        List<Object> results = new ArrayList<>();
        ((LogoView) login.findViewById(R.id.logo_frame)).fetchLogo(server.base, new LogoListener() {
            @Override
            public void logoDownloadFailed(VolleyError error) {
                results.add(error);
            }

            @Override
            public void logoDownloadedSuccessfully(Bitmap logo) {
                results.add(logo);
            }
        });
        // The listener may be called back through the main looper, so it is run until a result
        // arrives.
        awaitWithClock(() -> !results.isEmpty());
        // A VolleyError here would mean the fetch went to the stopped server.
        assertTrue(results.get(0) instanceof Bitmap);
    }
}
