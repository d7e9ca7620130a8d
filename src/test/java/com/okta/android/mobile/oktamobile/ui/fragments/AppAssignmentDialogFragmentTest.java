/*
 * Drives the credential dialog that a long press on an app row opens and checks that saving
 * reaches the org server. After signing in and building the main screen, the test long-presses the
 * Mail row found by AppListFragmentTest.row and waits for the AlertDialog. It reads the stored
 * username, types new credentials and presses the positive button. The save completes later, so
 * the test polls the server's stored app assignment until the new password appears, and only then
 * compares the username.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.OrgServer;

/** A long press on an app shows its stored credentials, and saving sends the new ones to the server. */
@RunWith(RobolectricTestRunner.class)
public class AppAssignmentDialogFragmentTest {

    /**
     * Runs the org server that holds the app assignment read back by credentials().
     */
    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void savedCredentialsReachTheServer() throws Exception {
        SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        AppListFragmentTest.row(main, "Mail").performLongClick();
        // The dialog is waited for because it may open only after the long press has been handled
        // on the main looper.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText username = dialog.findViewById(R.id.appassignment_username_input_editable);
        // Shows the username the server already stores for this assignment.
        assertEquals("alice@example.com", username.getText().toString());
        username.setText("alice.mail@example.com");
        ((EditText) dialog.findViewById(R.id.appassignment_password_input)).setText("new-mail-pass");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waiting on the password first ensures the username check below reads the saved
        // assignment, not the old one.
        await(() -> "new-mail-pass".equals(credentials().get("password").getAsString()));
        assertEquals("alice.mail@example.com", credentials().get("username").getAsString());
    }

    private static JsonObject credentials() {
        // Reads user 00u1alice's assignment to app 0ua3mail from the server fixture; its
        // credentials object holds username and password.
        return OrgServer.appAssignment("00u1alice", "0ua3mail").getAsJsonObject("credentials");
    }
}
