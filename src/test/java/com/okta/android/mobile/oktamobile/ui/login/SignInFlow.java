package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Steps of the sign-in jobs as a user takes them on the screens, for the job tests. */
public final class SignInFlow {
    public static final String USER = "alice@example.com", PASSWORD = "Correct-Horse-1";

    private SignInFlow() {
    }

    /** Runs the main looper, its clock keeping pace, while the app's network threads work; until done or 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The text of the app's top notification (error or toast) now shown, or null. */
    public static String message(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView shown = activity.findViewById(R.id.notification_failure_message);
        return shown == null ? null : shown.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Types the org URL and the user and leaves the domain field, then waits for the org's logo. */
    static void enterOrg(LoginActivity login, String orgUrl) throws InterruptedException {
        type(login, R.id.login_domain, orgUrl);
        type(login, R.id.login_username, USER);
        await(() -> login.findViewById(R.id.login_logo_hint_text).getVisibility() == View.INVISIBLE);
    }

    /** Signs in on a new LoginActivity and returns the intent it starts next. */
    public static Intent signIn(String orgUrl) throws InterruptedException {
        // Every device has an Android ID (the app salts the PIN hash with it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterOrg(login, orgUrl);
        type(login, R.id.login_password, PASSWORD);
        login.findViewById(R.id.signin_button).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Presses the digits of the PIN on the screen's PIN pad. */
    public static void pressPin(PinActivity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            screen.pinlockView.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** Signs in and sets the PIN twice; returns the intent NewPinActivity starts next. */
    public static Intent signInWithNewPin(String orgUrl, String pin) throws InterruptedException {
        Intent next = signIn(orgUrl);
        assertEquals(NewPinActivity.class.getName(), next.getComponent().getClassName());
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, next).setup().get();
        pressPin(newPin, pin);
        pressPin(newPin, pin);
        await(() -> shadowOf(newPin).peekNextStartedActivity() != null);
        return shadowOf(newPin).getNextStartedActivity();
    }
}
