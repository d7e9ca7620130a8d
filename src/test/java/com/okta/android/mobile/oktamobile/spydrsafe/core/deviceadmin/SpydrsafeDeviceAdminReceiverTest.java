/*
 * Checks how the app's device admin receiver answers the CHOOSE_PRIVATE_KEY_ALIAS broadcast.
 * choose sends that ordered broadcast addressed to the receiver, carrying a sender uid, the
 * requesting URI and a suggested alias. A final receiver collects the result data, and draining
 * the main looper makes the answer available. The test stores an Exchange certificate tied to a
 * host and a device-trust alias. It then expects the Exchange alias when that host asks with that
 * alias, the device-trust alias when another host asks, and null when the Exchange host asks with
 * a different alias.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.okta.android.mobile.oktamobile.OktaApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Asked for a TLS client certificate, the admin receiver names the stored one that fits. */
@RunWith(RobolectricTestRunner.class)
public class SpydrsafeDeviceAdminReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the system's ordered question to the app's admin receiver; returns its answer. */
    private String choose(String alias, String uri) {
        List<String> answer = new ArrayList<>();
        // A null uri leaves the URI extra null rather than parsing it.
        Intent ask = new Intent("android.app.action.CHOOSE_PRIVATE_KEY_ALIAS")
                .setComponent(new ComponentName(app, SpydrsafeDeviceAdminReceiver.class))
                .putExtra("android.app.extra.CHOOSE_PRIVATE_KEY_SENDER_UID", 10123)
                .putExtra("android.app.extra.CHOOSE_PRIVATE_KEY_URI", uri == null ? null : Uri.parse(uri))
                .putExtra("android.app.extra.CHOOSE_PRIVATE_KEY_ALIAS", alias);
        // The final receiver runs after the admin receiver, so getResultData returns whatever that
        // receiver set; the initial result data passed below is null.
        app.sendOrderedBroadcast(ask, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer.add(getResultData());
            }
        }, null, Activity.RESULT_OK, null, null);
        // Ordered broadcasts are delivered on the main looper, so without idling it, answer would
        // still be empty.
        ShadowLooper.idleMainLooper();
        // Exactly one answer shows that the final receiver ran once for this broadcast.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    @Test
    public void choosesTheStoredEasOrDeviceTrustAlias() {
        SpydrsafeDeviceAdminReceiver stored = new SpydrsafeDeviceAdminReceiver();
        ((OktaApp) app).getComponent().inject(stored);
        // The test relies on the broadcast's receiver seeing these values, since the injected
        // instance here is not the one that answers the broadcast.
        stored.certificateAliasStorage.setEasCertInfo("eas-cert", "mail.example.com");
        stored.certificateAliasStorage.setDTCertAlias("dt-cert");

        // The suggested alias and the URI's host both match the stored Exchange entry.
        assertEquals("eas-cert", choose("eas-cert", "https://mail.example.com/"));
        // A host other than the Exchange one gets the device-trust alias whatever alias was
        // suggested.
        assertEquals("dt-cert", choose("other", "https://acme.vendor.example/login"));
        // The Exchange host asking with a different alias gets no alias at all.
        assertNull(choose("other", "https://mail.example.com/"));
    }
}
