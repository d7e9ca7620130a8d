package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.andrognito.pinlockview.PinLockView;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.lib.android.networking.framework.token.ApiToken;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubs.server.OrgServer;

/**
 * For the PIN and MFA job tests: stores what the app keeps once a user has signed in to the server
 * stand-in and set a PIN, through the app's own storage classes as the component wires them, and
 * waits for the app's network replies on the main looper.
 */
public final class SignedIn {
    public static final String ALICE_TOKEN = "00seedAdminTokenAlice";
    public static final String PIN = "2580";

    private SignedIn() {
    }

    /** Starts the stand-in, stores its URL and the API token encrypted with PIN; returns the org URL. */
    public static String as(String apiToken) throws Exception {
        return as(apiToken, PIN, false);
    }

    /** As {@link #as(String)}, with the given PIN, stored as a simple one or not as NewPinActivity does. */
    public static String as(String apiToken, String pin, boolean simplePin) throws Exception {
        // Every device has an Android ID (the app salts the PIN hash with it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        System.setProperty(OrgServer.PORT, "0");
        String base = OrgServer.start();
        OktaComponent component = ((OktaApp) RuntimeEnvironment.getApplication()).getComponent();
        MFAActivity urls = new MFAActivity();
        component.inject(urls);
        urls.baseURLStorage.setBaseURL(base);
        NewPinActivity pins = storage();
        pins.encryptedTokenStorage.setToken(new ApiToken(apiToken), pin);
        pins.pinSettingsStorage.setStoredPinLength(pin.length());
        pins.pinSettingsStorage.setIsStoredPinSimple(simplePin);
        return base;
    }

    /** The PIN and token storages as the component hands them to the PIN screens. */
    public static NewPinActivity storage() {
        NewPinActivity holder = new NewPinActivity();
        ((OktaApp) RuntimeEnvironment.getApplication()).getComponent().inject(holder);
        return holder;
    }

    /** Presses the digits of pin on the PIN pad. */
    public static void type(Activity screen, String pin) {
        PinLockView pad = screen.findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** Runs the main looper, its clock keeping pace, until condition holds (network replies arrive there); at most 20 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    public static Intent awaitStart(Class<?> screen) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        Intent[] found = new Intent[1];
        try {
            await(() -> {
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    seen.add(i.getComponent().getClassName());
                    if (i.getComponent().getClassName().equals(screen.getName())) {
                        found[0] = i;
                    }
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            fail(screen.getSimpleName() + " not started; started: " + seen);
        }
        return found[0];
    }
}
