/*
 * Robolectric tests of what a signed-in user meets: routing at launch through SplashActivity, a
 * notification when the process starts enrolled but without a stored org URL, the PIN lock after
 * the timeout on resume, sign-out from the drawer, and signing in again through
 * UnauthorizedActivity on an enrolled device. State is set up through SignedIn and EnrolledDevice.
 * Started activities are found with SignedIn.awaitStart, which drains the application's queue of
 * started activities, so each test reads starts in the order they happen.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserTabsActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.activities.TamperActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

/** What a signed-in user meets at launch, on resume, at sign-out and when signing in again. */
@RunWith(RobolectricTestRunner.class)
public class SignedInJobsTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    /** Follows a lock hop through MainTabHostActivity and returns the screen it hands on to. */
    private static String lockedTo(Intent hop) {
        // Creating MainTabHostActivity with the hop intent must start the locked screen during
        // create, because the next start is read at once with no waiting.
        assertEquals(MainTabHostActivity.class.getName(), hop.getComponent().getClassName());
        Robolectric.buildActivity(MainTabHostActivity.class, hop).create();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherSendsASignedInUserToPinVerification() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // awaitStart fails if TamperActivity is never started; it is the first screen at launch.
        assertEquals(TamperActivity.class.getName(), SignedIn.awaitStart(TamperActivity.class).getComponent().getClassName());
        splash.onNoUpgradeNeeded(); // the upgrade check's answer runs the launch decision
        Intent hop = SignedIn.awaitStart(MainTabHostActivity.class);
        // The lockToActivity extra chooses the target; "lockToPin" leads to VerifyPinActivity.
        assertEquals("lockToPin", hop.getStringExtra("lockToActivity"));
        assertEquals(VerifyPinActivity.class.getName(), lockedTo(hop));
    }

    @Test
    public void startWhileEnrolledButDisconnectedPostsTheBadStateNotification() throws Exception {
        EnrolledDevice.enroll();
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the stored URL leaves the device enrolled but without an org, the bad state
        // under test.
        new URLStorageImpl(new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences"), app).clear();
        // FirebaseApp refuses to initialize a default app twice, so its instances are cleared
        // before onCreate runs again.
        FirebaseApp.clearInstancesForTest();
        ((OktaApp) app).onCreate(); // the process starts again in this state

        // The bad-state notification is posted under id 404 on the "omm" channel.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(404);
        assertEquals("omm", shown.getChannelId());
        ShadowPendingIntent tap = shadowOf(shown.contentIntent);
        assertEquals(LoginActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        // Tapping it opens LoginActivity with the recovery extra set.
        assertTrue(tap.getSavedIntent().getBooleanExtra("okta.intent.badState.recovery", false));
    }

    @Test
    public void resumeAfterThePinTimeoutLocksToPinVerification() throws Exception {
        SignedIn.as(SignedIn.ALICE_TOKEN);
        SignedIn.deviceBuild();
        ActivityController<BrowserTabsActivity> screen = Robolectric.buildActivity(BrowserTabsActivity.class).setup();
        screen.pause();
        // Sixty seconds is below the timeout, so resuming must start nothing.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        screen.resume();
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());

        screen.pause();
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS); // the default timeout, MOBILE_PIN_TIMEOUT_SECONDS
        screen.resume();
        Intent hop = SignedIn.awaitStart(MainTabHostActivity.class);
        assertEquals("lockToPin", hop.getStringExtra("lockToActivity"));
        assertEquals(VerifyPinActivity.class.getName(), lockedTo(hop));
    }

    @Test
    public void signOutFromTheDrawerClearsTheStoredStateAndReturnsToLogin() throws Exception {
        String base = SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        NewPinActivity stored = SignedIn.storage();
        // The token is read before sign-out so the server can be asked afterwards whether it still
        // accepts it.
        String token = stored.cachedApiTokenStorage.getToken().getValueString();

        SignedIn.openDrawerItem(main, R.string.account_signout);

        Intent login = SignedIn.awaitStart(LoginActivity.class);
        // The flags must be exactly these two, so the login screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(stored.signedInManager.isSignedIn());
        assertFalse(stored.encryptedTokenStorage.hasToken());
        assertFalse(stored.cachedApiTokenStorage.hasToken());
        // The server may revoke the token after the login screen starts, so this polls for 401;
        // BooleanSupplier cannot throw checked exceptions, hence the wrap.
        SignedIn.awaitWithClock(() -> {
            try {
                return SignedIn.call("GET", base + "/api/v1/users/me", "Authorization", token, null) == 401;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void signingInAgainOnAnEnrolledDeviceAsksForANewPin() throws Exception {
        SignedIn.deviceBuild(); // as alice() sets it, for the admin's name
        EnrolledDevice.enroll();
        SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        TextView drawerUser = main.findViewById(R.id.settings_drawer_user);
        // The test waits until the drawer shows the user, so the profile is loaded before
        // sign-out.
        SignedIn.awaitWithClock(() -> SignedIn.USER.equals(drawerUser.getText().toString()));
        SignedIn.openDrawerItem(main, R.string.account_signout);
        // On an enrolled device, sign-out leads to UnauthorizedActivity instead of LoginActivity.
        Intent locked = SignedIn.awaitStart(UnauthorizedActivity.class);

        UnauthorizedActivity unauthorized = Robolectric.buildActivity(UnauthorizedActivity.class, locked).setup().get();
        TextView user = unauthorized.findViewById(R.id.unauthorized_user_email);
        assertEquals("alic****", user.getText().toString());
        SignedIn.type(unauthorized, R.id.unauthorized_password, SignedIn.PASSWORD);
        unauthorized.findViewById(R.id.signin_button).performClick();
        Intent next = SignedIn.awaitStart(NewPinActivity.class);
        NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, next).setup().get();
        assertTrue(newPin.cachedApiTokenStorage.hasToken());
    }

    @Test
    public void lockScreenMasksALoginWithoutAnAtSign() throws Exception {
        // A seed in which alice's login is replaced by "jdoe" tests a login with no @.
        OrgServerRule.seedReplacing("seed-login-without-at", "\"login\": \"alice@example.com\"", "\"login\": \"jdoe\"");
        String base = EnrolledDevice.enroll();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignedIn.enterOrg(login, base, "jdoe");
        SignedIn.type(login, R.id.login_password, SignedIn.PASSWORD);
        login.findViewById(R.id.signin_button).performClick();
        SignedIn.awaitStart(NewPinActivity.class);

        // Built without an intent, the screen reads the stored user; that happens asynchronously,
        // so the test waits until "jdoe****" appears.
        UnauthorizedActivity unauthorized = Robolectric.buildActivity(UnauthorizedActivity.class).setup().get();
        TextView user = unauthorized.findViewById(R.id.unauthorized_user_email);
        SignedIn.awaitWithClock(() -> "jdoe****".equals(user.getText().toString()));
    }
}
