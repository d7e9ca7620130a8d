/*
 * Starts the password-sync screen through its own startActivity helper with a Wi-Fi payload whose
 * credentials have passwordType OKTA. The test captures the launch intent, builds the screen from
 * it, types a password and submits. The server check is asynchronous, so each test waits with
 * awaitWithClock. A correct password ends with the screen finishing and exactly one network
 * configured; a wrong one ends with the failure message shown, the submit button enabled and no
 * network added.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Wi-Fi network whose EAP password is the user's own asks for it; the password is checked
 * with the server stand-in and only then is the network added.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPasswordSyncActivityTest {
    /**
     * PEAP with MSCHAPv2 inner auth, no trusted certificates, and a username but no password in
     * the credentials, so the password must come from the user.
     */
    private static final String PAYLOAD = "{\"ssid\":\"ExampleCorp\",\"encryptionType\":\"WPA_PSK\",\"eapType\":\"PEAP\","
            + "\"innerAuthType\":\"MSCHAPv2\",\"wifiProfileId\":\"wifi1\",\"trustedServerCerts\":[],"
            + "\"credentials\":{\"username\":\"alice@example.com\",\"passwordType\":\"OKTA\"}}";

    @Rule public final OrgServerRule server = new OrgServerRule();

    private WifiPasswordSyncActivity enterPassword(String password) throws Exception {
        // Signing in first gives the screen a session to check the password against.
        SignedIn.as(SignedIn.ALICE_TOKEN);
        Context app = RuntimeEnvironment.getApplication();
        // The helper is called with the application context, and the intent it starts is read
        // back, so the screen gets exactly the extras the helper put in.
        WifiPasswordSyncActivity.startActivity(app, "ExampleCorp", "alice@example.com", "cmd1", PAYLOAD);
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WifiPasswordSyncActivity screen = Robolectric.buildActivity(WifiPasswordSyncActivity.class, launch).setup().get();
        // The username shown comes from the launch extras, which confirms that the intent carried
        // it.
        assertEquals("alice@example.com",
                ((TextView) screen.findViewById(R.id.password_sync_fragment_username)).getText().toString());
        ((EditText) screen.findViewById(R.id.password_sync_password_input)).setText(password);
        // The screen is returned right after the click, before the check has finished; the callers
        // do the waiting.
        screen.findViewById(R.id.password_sync_submit_button).performClick();
        return screen;
    }

    /**
     * Read fresh on each call from the shadow WifiManager; the list stays empty until the app adds
     * a network.
     */
    private static List<WifiConfiguration> networks() {
        return RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).getConfiguredNetworks();
    }

    @Test
    public void verifiedPasswordAddsTheNetwork() throws Exception {
        // The server accepts Correct-Horse-1 for this user and refuses wrong, which the second
        // test uses.
        WifiPasswordSyncActivity screen = enterPassword("Correct-Horse-1");

        SignedIn.awaitWithClock(screen::isFinishing);
        assertEquals(1, networks().size());
        WifiConfiguration network = networks().get(0);
        // A text SSID is stored in double quotes, as WifiConfiguration expects.
        assertEquals("\"ExampleCorp\"", network.SSID);
        assertEquals("alice@example.com", network.enterpriseConfig.getIdentity());
        // The EAP payload leads to enterprise key management on the stored network.
        assertTrue(network.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP));
    }

    @Test
    public void wrongPasswordAddsNothing() throws Exception {
        WifiPasswordSyncActivity screen = enterPassword("wrong");

        TextView message = screen.findViewById(R.id.password_sync_fragment_message);
        String failed = screen.getString(R.string.login_failed_toast);
        // The message is the only sign the refusal has arrived; the network list is checked after
        // it so it is not read too early.
        SignedIn.awaitWithClock(() -> message.getText().toString().equals(failed));
        assertTrue(networks().isEmpty());
        // The button stays enabled after a refusal, so the user can try again.
        assertTrue(screen.findViewById(R.id.password_sync_submit_button).isEnabled());
    }
}
