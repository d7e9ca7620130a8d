/*
 * Checks that dialogs and fragments appear when screens reach the states that open them: the PIN
 * progress dialog, the confirm dialog when passcode setup is skipped, the error step for an
 * invalid management hint, developer settings in a debug build, the dialogs of native app opens,
 * and the password sync prompt of a resumed device-admin enrollment. storages() gets the injected
 * storages by running the application component's inject on an unattached
 * DeveloperSettingsFragment, so tests can seed or clear stored state before building a screen.
 * Most tests idle the main looper, or poll with await, before looking a fragment up, since shows
 * and transactions are posted.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.storage.EnrollmentStateStorage;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity;
import com.okta.android.mobile.oktamobile.ui.activities.DeviceTrustChicletActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.EnrollmentActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.api.external.model.DeviceTrustSessionSyncResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dialogs and fragments of the screens, each shown by the app code that calls it. (Conscrypt
 * is off: the stand-in's JDK TLS server cannot start under it.)
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DialogsShownTest {

    /**
     * Runs the org server used by the sign-in and session sync calls.
     */
    @Rule public final OrgServerRule server = new OrgServerRule();

    /** The storages as the component hands them to the developer settings. */
    private static DeveloperSettingsFragment storages() {
        // Never attached to an activity; it only carries the fields the component fills in.
        DeveloperSettingsFragment holder = new DeveloperSettingsFragment();
        ((OktaApp) RuntimeEnvironment.getApplication()).getComponent().inject(holder);
        return holder;
    }

    @Test
    public void progressDialogWhileThePinIsChecked() throws Exception {
        // Signs in with a token only, so the PIN screen has a stored session to verify against.
        SignedIn.as(SignedIn.ALICE_TOKEN);
        VerifyPinActivity screen = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();

        // Enters the correct PIN, which starts the verification that shows progress.
        SignedIn.pressPin(screen, SignedIn.PIN);

        SignedIn.awaitWithClock(() -> ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.custom_progress_message);
        // The message is the PIN verifying text.
        assertEquals(screen.getString(R.string.pin_verifying_dialog), message.getText().toString());
    }

    @Test
    public void skippingPasscodeSetupAsksToConfirm() throws Exception {
        // Enrollment is done first so the passcode compliance screen has a policy to show.
        EnrolledDevice.enroll();
        PasscodeCompliantActivity screen = Robolectric.buildActivity(PasscodeCompliantActivity.class).setup().get();

        screen.findViewById(R.id.dismiss_set_passcode).performClick();
        // Runs the posted dialog show before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(SimpleMessageActionDialogFragment.TAG)
                instanceof SimpleMessageActionDialogFragment);
    }

    @Test
    public void invalidManagementHintShowsTheAccessDeniedStep() {
        // A sync result of INVALID_MANAGEMENT_HINT is stored before the screen exists, so it is
        // read at creation.
        storages().deviceTrustInfoStorage.setDeviceTrustConfigurations(new Gson().fromJson(
                "{\"result\":\"INVALID_MANAGEMENT_HINT\"}", DeviceTrustSessionSyncResponseModel.class));
        shadowOf(Looper.getMainLooper()).idle();

        // The screen picks its step from the stored sync result.
        DeviceTrustChicletActivity screen = Robolectric.buildActivity(DeviceTrustChicletActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.dt_chiclet_fragment_holder)
                instanceof DTChicletErrorFragment);
    }

    @Test
    public void developerSettingsOpenFromSettingsInADebugBuild() {
        // Opens the main screen directly on the settings tab.
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), MainTabHostActivity.class)
                .putExtra("newFragment", R.id.action_settings_option);
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by its tag after the transaction has run.
        SettingsFragment fragment = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
        // Release builds answer false here; a debug build's collector is stood in.
        fragment.deviceInfoCollector = new DeviceInfoCollector(null, null, main, null, null) {
            @Override
            public boolean isDebugBuild() {
                return true;
            }
        };

        // The collector was replaced after the fragment's view exists, and the click then uses the
        // replacement.
        fragment.getView().findViewById(R.id.developer_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Developer settings take the settings fragment's container, found under the same id.
        assertTrue(main.getSupportFragmentManager().findFragmentById(fragment.getId()) instanceof DeveloperSettingsFragment);
    }

    @Test
    public void chosenNativeAppNoLongerInstalledAsksWhereToOpen() throws Exception {
        SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        ComponentName mail = AppListFragmentTest.installMail(main);
        // Native opening needs the server's mobile configs stored first.
        await(() -> main.getSharedPreferences("OktaMobile_SharedPreferences", 0).contains("mobileconfigslist"));
        // A tap while the apps still sync only shows progress: tap until the app asks where to open.
        await(() -> {
            // row() throws InterruptedException, which the polled lambda cannot; it is rethrown as
            // an AssertionError so the test fails.
            try {
                AppListFragmentTest.row(main, "Mail").performClick();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive answer opens Mail natively; started() takes that intent off the queue.
        started(main);

        // Removes the package, so the next tap on the app finds no native app.
        shadowOf(main.getPackageManager()).deletePackage(mail.getPackageName());
        AppListFragmentTest.row(main, "Mail").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // This dialog is kept in the platform fragment manager, not the support one.
        assertTrue(main.getFragmentManager().findFragmentByTag("noNativeAppDialogFragment") instanceof NoNativeAppDialogFragment);
    }

    @Test
    public void recreatedNativeOrWebsiteDialogOpensTheWebsite() throws Exception {
        SignedIn.alice();
        ActivityController<MainTabHostActivity> controller = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup();
        AppListFragmentTest.installMail(controller.get());
        await(() -> controller.get().getSharedPreferences("OktaMobile_SharedPreferences", 0).contains("mobileconfigslist"));
        await(() -> {
            try {
                AppListFragmentTest.row(controller.get(), "Mail").performClick();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });

        // Destroys and rebuilds the activity while the dialog is shown; the dialog is expected
        // back as the latest dialog afterwards.
        controller.recreate();
        // Lets the rebuilt activity show its restored dialog before its button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The negative answer of the restored dialog opens the app in the in-app browser.
        assertEquals(BrowserActivity.class.getName(), started(controller.get()).getComponent().getClassName());
    }

    @Test
    public void resumedDeviceAdminEnrollmentAsksForThePasswordToSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device that can make managed users, so work-profile enrollment is offered.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        SignedIn.alice();
        // The main screen learns which enrollments the org allows.
        MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        // The enrollment prompt appears once the org's allowed enrollments are known.
        await(() -> host.getSupportFragmentManager().findFragmentByTag("EnrollmentPrompt") != null);
        // A device-admin enrollment left part-way, resumed after a restart emptied the password cache.
        storages().delAuthCredsCacheStorage.clear();
        // The device admin is active, as it is after the user approved it.
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(SpydrsafeDeviceAdminReceiver.getComponentName(app));
        // Only created, so the stored state can be set before start and resume read it.
        ActivityController<EnrollmentActivity> enrollment = Robolectric.buildActivity(EnrollmentActivity.class).create();
        // Marks the enrollment as stopped right after device admin approval.
        enrollment.get().enrollmentStateStorage.setState(EnrollmentStateStorage.State.DEVICE_ADMIN_APPROVED);

        // Resuming continues the enrollment, which now has no cached password.
        enrollment.start().resume();

        // With no cached password the enrollment asks for it in the password sync dialog.
        await(() -> enrollment.get().getFragmentManager().findFragmentByTag(PasswordSyncDialogFragment.TAG)
                instanceof PasswordSyncDialogFragment);
    }
}
