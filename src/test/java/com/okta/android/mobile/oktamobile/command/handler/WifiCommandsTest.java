package com.okta.android.mobile.oktamobile.command.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.okta.android.mobile.oktamobile.EnrolledDevice;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.OrgServer;

/** J39 GetWifi adds the network the server sends; J38 RemoveWifi takes it away again. */
@RunWith(RobolectricTestRunner.class)
public class WifiCommandsTest {
    private final WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);

    @Before
    public void enroll() throws Exception {
        EnrolledDevice.enroll();
    }

    @After
    public void stop() {
        OrgServer.stop();
    }

    @Test
    public void getWifiAddsAndRemoveWifiRemovesTheNetwork() throws Exception {
        String add = EnrolledDevice.queue("{\"requestType\":\"GetWifi\",\"credentials\":{\"password\":\"corp-wifi-pass\"}}");
        EnrolledDevice.checkIn();

        assertEquals("ACKNOWLEDGED", EnrolledDevice.command(add).get("status").getAsString());
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        assertEquals(1, networks.size());
        assertEquals("\"ExampleCorp\"", networks.get(0).SSID);
        assertEquals("\"corp-wifi-pass\"", networks.get(0).preSharedKey);

        String remove = EnrolledDevice.queue("{\"requestType\":\"RemoveWifi\"}");
        EnrolledDevice.checkIn();

        assertEquals("ACKNOWLEDGED", EnrolledDevice.command(remove).get("status").getAsString());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }
}
