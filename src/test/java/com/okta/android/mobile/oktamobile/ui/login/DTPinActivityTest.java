/*
 * Robolectric tests of the device-trust consent flow. Setup registers the app, turns on the org's
 * app consent setting, sets a management hint as an app restriction and starts ClipboardService.
 * It then puts a JSON payload on the clipboard and follows the activity that starts,
 * DTSplashActivity, on to DTPinActivity. Each test acts on that consent screen and polls the org
 * server's transaction for USER_CODE until the outcome is recorded.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.framework.service.ClipboardService;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManagerTest;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.OrgServer;

/**
 * Device trust data copied by another app, on a registered device whose org asks for consent,
 * opens the consent screens; the PIN approves the sign-in, Decline refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class DTPinActivityTest {
    /**
     * The clipboard payload and the server transaction lookup both use this code, so they must
     * stay equal.
     */
    private static final String USER_CODE = "U1";
    private DTPinActivity consent;

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Before
    public void consentScreen() throws Exception {
        AppRegistrationManagerTest.registered();
        // An empty JSON object is enough for the org to have app consent turned on; the splash
        // then routes to the PIN consent screen.
        OrgServer.setOrgValue("deviceTrust", "appConsent", JsonParser.parseString("{}"));
        Application app = RuntimeEnvironment.getApplication();
        Bundle config = new Bundle();
        config.putString("managementHint", "ExampleEMM");
        shadowOf(app.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(config);
        // The service is started before the clip is set, so the clip change happens while it runs.
        Robolectric.buildService(ClipboardService.class).create().startCommand(0, 1);
        // Drops activities started so far, so the await below only sees an activity started after
        // the clip is set.
        shadowOf(app).clearNextStartedActivities();

        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null,
                "{\"userCode\":\"" + USER_CODE + "\",\"data\":\"ZW5jcnlwdGVk\",\"vendor\":\"INTUNE\"}"));
        // The payload is handled off the test thread, so this polls: idle the main looper, sleep
        // 50 ms, up to 300 times (15 s).
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(DTSplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        DTSplashActivity splash = Robolectric.buildActivity(DTSplashActivity.class, splashIntent).setup().get();
        // Running one second of main-looper time lets the splash's posted work start the PIN
        // screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent pin = shadowOf(splash).getNextStartedActivity();
        assertEquals(DTPinActivity.class.getName(), pin.getComponent().getClassName());
        consent = Robolectric.buildActivity(DTPinActivity.class, pin).setup().get();
    }

    private static JsonObject transaction() {
        return OrgServer.dtTransaction(USER_CODE);
    }

    @Test
    public void pinApprovesTheSignIn() throws Exception {
        SignedIn.pressPin(consent, SignedIn.PIN);

        // The approval reaches the server over the network, so the test waits for the authorized
        // flag instead of reading it at once.
        await(() -> transaction().get("authorized").getAsBoolean());
        // The PIN path must record consent as granted, not only authorize.
        assertTrue(transaction().getAsJsonObject("authorization").get("userConsentGranted").getAsBoolean());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void declineRefusesTheSignIn() throws Exception {
        consent.findViewById(R.id.btn_decline_dt).performClick();

        // The test waits for the refused key to appear; authorized must then still be false.
        await(() -> transaction().has("refused"));
        assertFalse(transaction().get("authorized").getAsBoolean());
        assertTrue(consent.isFinishing());
    }
}
