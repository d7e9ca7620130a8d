package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andrognito.pinlockview.PinLockView;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.dagger.OktaComponent;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.AppListFragment;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsDrawerFragment;
import com.okta.lib.android.networking.framework.token.ApiToken;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support for the jobs of a signed-in user, the seed user alice, against the server stand-in:
 * signed in through the app's own screens ({@link #alice()}, {@link #signIn}, {@link #signInWithNewPin})
 * or with what the app keeps once signed in stored through its storage classes as the component
 * wires them ({@link #as}); and waits for the app's network answers on the main looper. The device
 * has an Android ID, as every device does (the app salts the PIN hash with it; Robolectric's has none).
 */
public final class SignedIn {
    public static final String USER = "alice@example.com", PASSWORD = "Correct-Horse-1";
    public static final String ALICE_TOKEN = "00seedAdminTokenAlice";
    public static final String PIN = "2580";

    /** The intent of the screen {@link #alice()} ended on (the main screen). */
    public static Intent next;

    private SignedIn() {
    }

    /**
     * Starts the stand-in afresh and signs alice in on LoginActivity, then NewPinActivity takes
     * {@link #PIN} through its own methods, so the app stores the session, API token, org URL and
     * encrypted token. The build fingerprint is a device's: the app takes its device paths rather
     * than the ones it keeps for JVM test runs.
     *
     * @return the org URL; the last activity started by the sign-in (the main screen) is in {@link #next}
     */
    public static String alice() throws Exception {
        String base = OrgServerRule.start();
        deviceBuild();
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, signIn(base)).setup().get();
        newPin.newPinEntered(PIN);
        newPin.confirmPinEntered(PIN);
        next = started(newPin);
        return base;
    }

    /** Starts the stand-in afresh, stores its URL and the API token encrypted with {@link #PIN}; returns the org URL. */
    public static String as(String apiToken) throws Exception {
        return as(apiToken, PIN, false);
    }

    /** As {@link #as(String)}, with the given PIN, stored as a simple one or not as NewPinActivity does. */
    public static String as(String apiToken, String pin, boolean simplePin) throws Exception {
        device();
        String base = OrgServerRule.start();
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

    /** Signs in on a new LoginActivity (the stand-in running) and returns the intent it starts next. */
    public static Intent signIn(String orgUrl) throws InterruptedException {
        device();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterOrg(login, orgUrl, USER);
        type(login, R.id.login_password, PASSWORD);
        login.findViewById(R.id.signin_button).performClick();
        awaitWithClock(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Signs in and presses the PIN twice on NewPinActivity's PIN pad; returns the intent it starts next. */
    public static Intent signInWithNewPin(String orgUrl, String pin) throws InterruptedException {
        Intent next = signIn(orgUrl);
        assertEquals(NewPinActivity.class.getName(), next.getComponent().getClassName());
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, next).setup().get();
        pressPin(newPin, pin);
        pressPin(newPin, pin);
        awaitWithClock(() -> shadowOf(newPin).peekNextStartedActivity() != null);
        return shadowOf(newPin).getNextStartedActivity();
    }

    /** Types the org URL and the user and leaves the domain field, then waits for the org's logo. */
    static void enterOrg(LoginActivity login, String orgUrl, String user) throws InterruptedException {
        type(login, R.id.login_domain, orgUrl);
        type(login, R.id.login_username, user);
        awaitWithClock(() -> login.findViewById(R.id.login_logo_hint_text).getVisibility() == View.INVISIBLE);
    }

    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Presses the digits of pin on the screen's PIN pad. */
    public static void pressPin(Activity screen, String pin) {
        PinLockView pad = screen.findViewById(R.id.pin_lock_view);
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
    }

    /** The text of the app's top notification (error or toast) now shown, or null. */
    public static String message(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView shown = activity.findViewById(R.id.notification_failure_message);
        return shown == null ? null : shown.getText().toString();
    }

    /** The PIN and token storages as the component hands them to the PIN screens. */
    public static NewPinActivity storage() {
        NewPinActivity holder = new NewPinActivity();
        ((OktaApp) RuntimeEnvironment.getApplication()).getComponent().inject(holder);
        return holder;
    }

    /** The device's fingerprint sensor, a fingerprint enrolled in it. */
    public static ShadowFingerprintManager fingerprint() {
        ShadowFingerprintManager sensor = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        return sensor;
    }

    /** Lets the main looper run, its clock standing, until the condition holds (network answers arrive on other threads); at most 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper, its clock keeping pace, until condition holds; at most 20 s. */
    public static void awaitWithClock(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Taps the drawer item with the given label on the main screen, once the app list has drawn its tabs (as a user sees them). */
    public static void openDrawerItem(MainTabHostActivity main, int label) throws InterruptedException {
        await(() -> !OktaApp.isRefreshingApps() && main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(shown -> shown instanceof AppListFragment && shown.isResumed()));
        SettingsDrawerFragment drawer = (SettingsDrawerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.settings_drawer);
        int position = drawer.getSettingsItems().indexOf(main.getString(label));
        ListView items = drawer.getView().findViewById(R.id.settings_drawer_list);
        items.performItemClick(null, position, position);
    }

    /** Waits for the next activity the given one starts. */
    public static Intent started(Activity from) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    public static Intent awaitStart(Class<?> screen) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        Intent[] found = new Intent[1];
        try {
            awaitWithClock(() -> {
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
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    /** A device's build fingerprint: the app takes its device paths rather than the ones it keeps for JVM test runs. */
    public static void deviceBuild() {
        ShadowBuild.setFingerprint("example/device/device:15/AP3A/1:user/release-keys");
    }

    static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "4f2a9c0e7b1d3a65");
    }
}
