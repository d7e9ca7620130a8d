/*
 * Checks GetWifi and RemoveWifi end to end. Commands are queued on the test org server and fetched
 * at check-in, or delivered with a work profile enrollment. Their effect is read from
 * WifiManager's configured networks. For an EAP network whose credentials need the user's own
 * password, the command is acknowledged without adding a network and opens the password screen;
 * the network is added once the user submits there.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.ui.enrollment.WifiPasswordSyncActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.OrgServer;

/**
 * GetWifi adds the network the server sends, asking the user for their password where the
 * network needs it; RemoveWifi takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiCommandsTest {
    private final WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void getWifiAddsAndRemoveWifiRemovesTheNetwork() throws Exception {
        EnrolledDevice.enroll();
        String add = EnrolledDevice.queue("{\"requestType\":\"GetWifi\"}");
        EnrolledDevice.checkIn();

        assertEquals("ACKNOWLEDGED", EnrolledDevice.command(add).get("status").getAsString());
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        assertEquals(1, networks.size());
        // WifiConfiguration keeps the SSID and pre-shared key wrapped in double quotes, as Android
        // expects for text values, so the expected strings include the quotes.
        assertEquals("\"ExampleCorp\"", networks.get(0).SSID);
        assertEquals("\"corp-wifi-pass\"", networks.get(0).preSharedKey);

        // RemoveWifi names no network either; afterwards the single network added above is gone.
        String remove = EnrolledDevice.queue("{\"requestType\":\"RemoveWifi\"}");
        EnrolledDevice.checkIn();

        assertEquals("ACKNOWLEDGED", EnrolledDevice.command(remove).get("status").getAsString());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    /** The first check-in after enrolling asks for the user's own password, which adds the network. */
    @Test
    @Config(shadows = WorkProfileDevicePolicyManager.class)
    public void eapWifiAsksTheUserForTheirPassword() throws Exception {
        // enrollWorkProfile delivers this command with the enrollment and returns the enrollment
        // id used below to find its commands.
        String enrollment = EnrolledDevice.enrollWorkProfile("{\"requestType\":\"GetWifi\",\"ssid\":\"ExampleCorpEAP\",\"wifiProfileId\":\"wifi2\","
                + "\"eapType\":\"PEAP\",\"innerAuthType\":\"MSCHAPv2\",\"trustedServerCerts\":[],"
                + "\"credentials\":{\"username\":\"alice@example.com\",\"passwordType\":\"OKTA\"}}");

        // The captured intent that started the password screen is reused to build that screen
        // below.
        Intent ask = SignedIn.awaitStart(WifiPasswordSyncActivity.class);
        // The command is picked out by its requestType, since the enrollment's command list can
        // hold others.
        JsonObject command = OrgServer.commands(enrollment).stream()
                .filter(c -> c.getAsJsonObject("dictionary").get("requestType").getAsString().equals("GetWifi")).findFirst().get();
        assertEquals("ACKNOWLEDGED", command.get("status").getAsString());
        // The command is acknowledged while no network exists yet, because adding it waits on the
        // user's password.
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        // setup takes the activity through create, start and resume, so its views exist before
        // they are filled in.
        WifiPasswordSyncActivity screen = Robolectric.buildActivity(WifiPasswordSyncActivity.class, ask).setup().get();
        ((EditText) screen.findViewById(R.id.password_sync_password_input)).setText("Correct-Horse-1");
        screen.findViewById(R.id.password_sync_submit_button).performClick();
        // The test waits until the screen finishes before it reads the networks.
        SignedIn.awaitWithClock(screen::isFinishing);

        WifiConfiguration network = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"ExampleCorpEAP\"", network.SSID);
        // The typed password is stored as is, without quotes, as the enterprise password.
        assertEquals("Correct-Horse-1", network.enterpriseConfig.getPassword());
    }
}
