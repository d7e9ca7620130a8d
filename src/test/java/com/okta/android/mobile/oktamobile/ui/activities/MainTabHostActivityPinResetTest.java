/*
 * Signs in with a simple PIN, turns on the org's security settings feature, and unlocks with that
 * PIN. The main screen built from the unlock's intent must show the reset dialog. Accepting the
 * dialog starts the new-PIN screen, which must skip fingerprint setup and forbid simple PINs.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.fragments.ResetPinDialogFragment;
import com.okta.android.mobile.oktamobile.ui.login.NewPinActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.ui.login.VerifyPinActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OrgServer;

/** Once the org disallows simple PINs, the main screen reached after unlocking forces a new PIN. */
@RunWith(RobolectricTestRunner.class)
public class MainTabHostActivityPinResetTest {

  @Rule public final OrgServerRule server = new OrgServerRule();

  @Test
  public void simplePinMustBeResetOncePolicyForbidsIt() throws Exception {
    SignedIn.as(SignedIn.ALICE_TOKEN, "1234", true);
    // Set after sign-in, so the simple PIN is accepted at sign-in before the org's settings
    // change.
    OrgServer.setOrgValue("features", "OM_ANDROID_SECURITY_SETTINGS", true);
    VerifyPinActivity unlock = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();
    SignedIn.pressPin(unlock, "1234");
    Intent arrived = SignedIn.awaitStart(MainTabHostActivity.class);

    // Resumed but not laid out: the app list's logos are not what this job is about.
    MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, arrived).create().start().resume().get();
    // A one-element array lets the lambda store the fragment it finds.
    ResetPinDialogFragment[] dialog = new ResetPinDialogFragment[1];
    // Polls until the dialog is attached under its tag, since it appears after the screen is
    // already resumed.
    SignedIn.awaitWithClock(() -> (dialog[0] = (ResetPinDialogFragment)
        main.getSupportFragmentManager().findFragmentByTag(ResetPinDialogFragment.TAG)) != null);
    dialog[0].getView().findViewById(R.id.simple_dialog_accept).performClick();

    Intent newPin = SignedIn.awaitStart(NewPinActivity.class);
    // Each default is the opposite of the expected value, so a missing extra fails the check.
    assertTrue(newPin.getBooleanExtra("SKIP_FINGERPRINT_SETUP", false));
    assertFalse(newPin.getBooleanExtra("ALLOW_SIMPLE_PIN", true));
  }
}
