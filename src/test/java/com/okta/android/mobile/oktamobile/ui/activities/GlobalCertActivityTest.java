/*
 * Tests the global certificate screen, whose launch intent carries a bundle of aliases, PEM
 * certificates and a message. The screen starts the system certificate installer once per
 * certificate, in order, each after the previous result arrives. The test builds two self-signed
 * RSA certificates, encodes them and passes them in. It checks each installer intent's alias and
 * bytes, answers the first with cancel and the second with OK, then expects no further request and
 * a finishing screen.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.security.KeyChain;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.spongycastle.asn1.x500.X500Name;

import stubs.server.ScepCa;

/** Each global CA certificate in the launch bundle is offered to the system installer in turn. */
@RunWith(RobolectricTestRunner.class)
public class GlobalCertActivityTest {

    private static X509Certificate ca(String name) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // Self-signed: subject and issuer are the same name, and the certificate is signed with
        // the pair's own private key.
        return ScepCa.certificate(new X500Name("CN=" + name), keys.getPublic(), new X500Name("CN=" + name), keys.getPrivate());
    }

    @Test
    public void everyCertificateIsOfferedUnderItsAlias() throws Exception {
        List<X509Certificate> certs = Arrays.asList(ca("Root A"), ca("Root B"));
        ArrayList<String> encoded = new ArrayList<>();
        for (X509Certificate c : certs) {
            // PEM form: header, then Base64 in Base64.DEFAULT's wrapped lines ending with a
            // newline, then footer.
            encoded.add("-----BEGIN CERTIFICATE-----\n" + Base64.encodeToString(c.getEncoded(), Base64.DEFAULT) + "-----END CERTIFICATE-----");
        }
        Bundle bundle = new Bundle();
        // Aliases match certificates by index: root-a names the first certificate and root-b the
        // second.
        bundle.putStringArrayList("globalcertactivity.bundle.key.aliases", new ArrayList<>(Arrays.asList("root-a", "root-b")));
        bundle.putStringArrayList("globalcertactivity.bundle.key.certs", encoded);
        bundle.putString("globalcertactivity.bundle.key.message", "Install your organisation's certificates");
        Intent launch = new Intent().putExtra("globalcertactivity.bundle", bundle);

        GlobalCertActivity screen = Robolectric.buildActivity(GlobalCertActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        String[] aliases = {"root-a", "root-b"};
        for (int i = 0; i < 2; i++) {
            // Each request is taken off the queue, so the next pass sees the next certificate's
            // request.
            ShadowActivity.IntentForResult install = shadow.getNextStartedActivityForResult();
            assertEquals(KeyChain.createInstallIntent().getAction(), install.intent.getAction());
            assertEquals(aliases[i], install.intent.getStringExtra(KeyChain.EXTRA_NAME));
            assertArrayEquals(certs.get(i).getEncoded(), install.intent.getByteArrayExtra(KeyChain.EXTRA_CERTIFICATE));
            // A cancel for the first certificate must still lead on to the second.
            shadow.receiveResult(install.intent, i == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        }
        // Nothing is queued after two answers, so there is exactly one install per certificate.
        assertNull(shadow.getNextStartedActivityForResult());
        assertTrue(screen.isFinishing());
    }
}
