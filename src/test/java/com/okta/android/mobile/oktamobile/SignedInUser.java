package com.okta.android.mobile.oktamobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity;

import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.OrgServer;

/**
 * Test support for the jobs of a signed-in user: starts the server stand-in afresh, then signs in
 * as the seed user alice through the app's own screens (LoginActivity, then NewPinActivity with
 * PIN 1357), so the session, API token, org URL and encrypted token are stored as the app stores
 * them. The build fingerprint and Android ID are a device's: the app takes its device paths rather
 * than the ones it keeps for JVM test runs, and salts the PIN hash with the Android ID.
 */
public final class SignedInUser {
    public static final String PIN = "1357";

    /** The intent of the screen the sign-in ended on (the main screen). */
    public static Intent next;

    private SignedInUser() {
    }

    /** @return the org URL; the last activity started by the sign-in (the main screen) is in {@link #next} */
    public static String alice() throws Exception {
        System.setProperty(OrgServer.PORT, "0");
        String base = OrgServer.start();
        ShadowBuild.setFingerprint("example/device/device:15/AP3A/1:user/release-keys");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f2a9c0e7b1d3a65");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_domain, base);
        type(login, R.id.login_username, "alice@example.com");
        await(() -> login.findViewById(R.id.login_logo_hint_text).getVisibility() == View.INVISIBLE);
        type(login, R.id.login_password, "Correct-Horse-1");
        login.findViewById(R.id.signin_button).performClick();
        Intent pin = started(login);
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, pin).setup().get();
        newPin.newPinEntered(PIN);
        newPin.confirmPinEntered(PIN);
        next = started(newPin);
        return base;
    }

    /** The status the stand-in answers a GET with these cookies (as a browser sends them) with. */
    public static int get(String url, String cookies) throws Exception {
        return call("GET", url, "Cookie", cookies, null);
    }

    /** Sends a request with one header and an optional JSON body; returns the status. */
    public static int call(String method, String url, String header, String value, String json) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty(header, value);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    /** Waits for the next activity the given one starts. */
    public static Intent started(Activity from) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets the main looper run until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }
}
