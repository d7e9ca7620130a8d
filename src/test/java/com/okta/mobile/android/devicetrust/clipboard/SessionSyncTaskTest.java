/*
 * Starts the in-process org server from a copy of its seed file in which the org's deviceTrust
 * entry is null. It signs a user in, opens the main screen and taps an app. The tap must wait: a
 * progress dialog shows and no activity starts. Once the settings are restored at runtime, the
 * view model's sync completes and the browser opens. The enrollment URL and vendor name then come
 * from the restored configuration.
 */
package com.okta.mobile.android.devicetrust.clipboard;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.ui.activities.BrowserActivity;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.fragments.AppListFragmentTest;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;
import com.okta.android.mobile.oktamobile.viewmodel.DeviceTrustViewModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OrgServer;

/** Apps open only once the main screen's device trust session sync has an answer from the server. */
@RunWith(RobolectricTestRunner.class)
public class SessionSyncTaskTest {

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Test
    public void appOpensOnceTheSessionIsSynced() throws Exception {
        // The org's device trust settings are missing at first, so the server fails every sync.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The removed entry is kept so it can be restored later in the test; a JSON null takes its
        // place in the seed.
        JsonElement deviceTrust = seed.getAsJsonObject("org").remove("deviceTrust");
        seed.getAsJsonObject("org").add("deviceTrust", JsonNull.INSTANCE);
        // The edited seed goes to a temporary file that is deleted when the JVM exits, and the
        // SEED property points the server at that file.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(OrgServer.SEED, file.getPath());
        // The returned string serves below as the org's base URL, both to fill the placeholder and
        // to build the expected enrollment URL.
        String base = SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        DeviceTrustViewModel viewModel = ViewModelProviders.of(main).get(DeviceTrustViewModel.class);

        AppListFragmentTest.row(main, "Wiki").performClick();
        // The tap waits on the sync: a progress dialog is showing and no activity has been
        // started.
        assertTrue(main.isProgressDialogueShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Restores the saved settings with ${baseUrl} replaced by the real base, so the view
        // model's next sync can succeed.
        OrgServer.setOrg("deviceTrust", JsonParser.parseString(deviceTrust.toString().replace("${baseUrl}", base)));
        // Polls until the sync LiveData holds true; Boolean.TRUE.equals also treats a null value
        // as not yet synced.
        await(() -> Boolean.TRUE.equals(viewModel.syncSession().getValue()));
        // The tap that was waiting now opens BrowserActivity.
        assertEquals(BrowserActivity.class.getName(), SignedIn.started(main).getComponent().getClassName());
        assertEquals(base + "/enroll", viewModel.getEnrollmentUrl());
        assertEquals("ExampleEMM", viewModel.getConfiguredVendorName());
    }
}
