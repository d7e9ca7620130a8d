/*
 * Covers two detours from the main enrollment route. The first denies the enrollment prompt and
 * follows the banner that appears in the main screen's notification container back to the
 * enrollment screen. The second runs enrollment inside a work profile while the server refuses it,
 * waits for the retry fragment and the failed state, then changes the server setting and retries
 * to an enrolled, checked-in device. Server calls finish asynchronously, so every check waits
 * through SignedIn's await helpers.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.UserManager;
import android.view.View;

import com.google.gson.JsonPrimitive;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import stubs.server.OrgServer;

/** Enrollment steps beside the main route: the banner left by a dismissed prompt, and the retry screen of a refused enrollment. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnrollmentStepsTest {
    /**
     * Each test gets a fresh instance, so this is the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void dismissedPromptLeavesABannerThatStartsEnrollment() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);  // work profiles: the only enrollment a server can allow
        SignedIn.alice();
        MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        // The prompt is only added after the main screen hears from the server, so it is awaited
        // rather than read straight after setup.
        await(() -> host.getSupportFragmentManager().findFragmentByTag("EnrollmentPrompt") != null);

        ((EnrollmentAgreementFragment) host.getSupportFragmentManager().findFragmentByTag("EnrollmentPrompt"))
                .getView().findViewById(R.id.deny_button).performClick();
        // Denying puts the banner fragment in the notification container; the instanceof test also
        // waits past a null or different fragment there.
        await(() -> host.getSupportFragmentManager().findFragmentById(R.id.notification_container) instanceof EnrollmentNotificationFragment);
        View banner = host.getSupportFragmentManager().findFragmentById(R.id.notification_container).getView();
        // The fragment can be attached before its button is shown, so the test waits until the
        // button is visible before clicking it.
        await(() -> banner.findViewById(R.id.notification_button).getVisibility() == View.VISIBLE);

        banner.findViewById(R.id.notification_button).performClick();
        assertEquals(EnrollmentActivity.class.getName(), SignedIn.started(host).getComponent().getClassName());
    }

    @Test
    @Config(shadows = WorkProfileDevicePolicyManager.class)
    public void refusedEnrollmentShowsRetryWhichEnrollsOnceTheServerAllows() throws Exception {
        // The session comes from a token alone, with no main screen; the PIN and enrollment
        // screens are built directly.
        SignedIn.as(SignedIn.ALICE_TOKEN);
        // With refuseEnroll true the server turns the enrollment down, which should leave the
        // screen on its retry fragment.
        OrgServer.setOrg("refuseEnroll", new JsonPrimitive(true));
        EnrolledDevice.workProfile();
        // Marking the user as a managed profile puts the app on the profile side, where enrollment
        // runs inside the work profile.
        shadowOf(app.getSystemService(UserManager.class)).setManagedProfile(true);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        VerifyPinActivity pin = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();
        SignedIn.pressPin(pin, SignedIn.PIN);
        SignedIn.started(pin);
        // Built without an intent, so the screen has to continue from stored state alone.
        ActivityController<EnrollmentActivity> screen = Robolectric.buildActivity(EnrollmentActivity.class).setup();
        SignedIn.awaitWithClock(() -> ShadowLog.getLogsForTag("NativeAfwManager").stream().anyMatch(l -> l.msg.equals("Triggering account creation")));
        // The work account is added by hand; pausing and resuming the screen lets it see the
        // account, as on return from the system's account screen.
        shadowOf(AccountManager.get(app)).addAccount(new Account("alice@work.example.com", "com.google"));
        screen.pause().resume();

        EnrollmentActivity enrollment = screen.get();
        // This is the platform fragment manager, not the support one, so the retry fragment is
        // expected there.
        SignedIn.awaitWithClock(() -> enrollment.getFragmentManager().findFragmentById(R.id.fragment_holder) instanceof EnrollmentRetryFragment);
        assertEquals(EnrollmentStateStorage.State.ENROLLMENT_FAILED, enrollment.enrollmentStateStorage.getCurrentState());
        // A refused enrollment leaves the device both in the failed state and not checked in.
        assertFalse(enrollment.mimManager.isCheckedIn());

        // Only the server flag changes between attempts, so the retry itself must send the
        // enrollment again.
        OrgServer.setOrg("refuseEnroll", new JsonPrimitive(false));
        enrollment.findViewById(R.id.enrollment_retry_button).performClick();
        SignedIn.awaitWithClock(() -> enrollment.mimManager.isCheckedIn());
        Intent done = SignedIn.started(enrollment);
        assertEquals(MainTabHostActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(EnrollmentStateStorage.State.ENROLLED, enrollment.enrollmentStateStorage.getCurrentState());
    }
}
