/*
 * Shows that a managed-configuration change reaches the device trust sync without a new sign-in.
 * The seed org is copied, given an active device trust registration for the signed-in user,
 * written to a temp file and named through OrgServer.SEED. The test then signs in and waits for
 * the first sync, which reports INVALID_MANAGEMENT_HINT. Next it sets a managementHint restriction
 * and broadcasts ACTION_APPLICATION_RESTRICTIONS_CHANGED. It then waits for a second sync whose
 * result is null. The storage it polls is taken from the app's component by injecting into a spare
 * receiver.
 */
package com.okta.android.mobile.oktamobile.framework.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.storage.DeviceTrustInfoStorage;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.lib.android.networking.api.external.model.DeviceTrustVerificationResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.OrgServer;

/** An admin's new managed configuration reaches the device trust session sync at once. */
@RunWith(RobolectricTestRunner.class)
public class AppRestrictionsChangedReceiverTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void newManagementHintIsSyncedWithTheServer() throws Exception {
        // The seed org, with this device registered for device trust by alice (a registration made earlier).
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The registration has to be in the seed before the file is written and named, and all of
        // that comes before sign-in starts the first sync.
        seed.getAsJsonArray("deviceTrustRegistrations").add(JsonParser.parseString(
                "{\"userId\":\"00u1alice\",\"clientId\":\"4f2a9c0e7b1d3a65\",\"active\":true,\"device\":{}}"));
        // The edited seed goes to a temp file, so the shared stubs/server/seed.json stays
        // unchanged for other tests.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(OrgServer.SEED, file.getPath());
        SignedIn.alice();
        AppRestrictionsChangedReceiver holder = new AppRestrictionsChangedReceiver();
        Context app = RuntimeEnvironment.getApplication();
        ((OktaApp) app).getComponent().inject(holder);
        DeviceTrustInfoStorage storage = holder.deviceTrustInfoStorage;
        // The result is read only after the observable is valid, so the assertion sees the outcome
        // of the sync the sign-in started, not an empty starting value.
        SignedIn.await(() -> storage.getObservable().isValid()); // the sync the sign-in started
        assertEquals(DeviceTrustVerificationResult.INVALID_MANAGEMENT_HINT, storage.getObservable().getValue().getResult());

        Bundle config = new Bundle();
        config.putString("managementHint", "ExampleEMM");
        // The restrictions must be set before the broadcast goes out, so that whatever handles the
        // change reads the new hint rather than the empty configuration.
        shadowOf(app.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(config);
        app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        // synced again with the new hint: the server trusts the device (a verdict the app's model leaves unnamed)
        SignedIn.await(() -> storage.getObservable().isValid() && storage.getObservable().getValue().getResult() == null);
    }
}
