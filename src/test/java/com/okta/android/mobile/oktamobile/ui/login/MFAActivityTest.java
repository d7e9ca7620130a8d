/*
 * Robolectric test of the second-factor step after a PIN unlock. The test stores a token, unlocks
 * VerifyPinActivity and expects MFAActivity with the org's second-factor URL loaded in its web
 * view. It then posts the code to that page itself, over HTTPS with the cookies from
 * CookieManager. The redirect it gets back is handed to the web view client, which must take it
 * over and open MainTabHostActivity.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After a PIN unlock the org asks for a second factor, shown in MFAActivity's web view. */
@RunWith(RobolectricTestRunner.class)
public class MFAActivityTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void secondFactorAfterUnlockGoesOnToTheMainScreen() throws Exception {
        String base = SignedIn.as("00seedTokenBob");
        VerifyPinActivity pin = Robolectric.buildActivity(VerifyPinActivity.class).setup().get();
        SignedIn.pressPin(pin, SignedIn.PIN);
        Intent mfa = SignedIn.awaitStart(MFAActivity.class);
        String factorUrl = mfa.getStringExtra("MFA_URL");
        // The URL is passed as the assertion message, so a failure shows what was received.
        assertTrue(factorUrl, factorUrl.startsWith(base + "/login/second-factor"));

        MFAActivity screen = Robolectric.buildActivity(MFAActivity.class, mfa).setup().get();
        assertEquals(factorUrl, shadowOf(screen.mfaWebView).getLastLoadedUrl());
        // On a device onCreate sets the page watcher up; the app leaves that out under Robolectric.
        screen.mfaWebView.initializeWebView(screen);

        // The user enters the code on the page, which posts it with the cookies MFAActivity set.
        TrustManagerFactory trust = TrustManagerFactory.getInstance("X509");
        // Initializing with a null KeyStore makes JSSE use the platform's default trust store.
        trust.init((KeyStore) null);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection post = (HttpsURLConnection) new URL(factorUrl).openConnection();
        post.setSSLSocketFactory(ssl.getSocketFactory());
        // Redirects are not followed, so the 302 and its Location stay readable and can be handed
        // to the web view client as the page would.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        // The post carries the cookies MFAActivity stored for the org, as the web view would send
        // them.
        post.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(base));
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("passCode=123456".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        String next = post.getHeaderField("Location");
        // A true result means the app handles the URL itself instead of letting the web view load
        // it.
        boolean handled = shadowOf(screen.mfaWebView).getWebViewClient()
                .shouldOverrideUrlLoading(screen.mfaWebView, next);

        assertTrue(next, handled);
        Intent main = SignedIn.awaitStart(MainTabHostActivity.class);
        // The extra tells the main screen it was reached through PIN verification.
        assertTrue(main.getBooleanExtra("arrived_from_verify_pin_activity", false));
    }
}
