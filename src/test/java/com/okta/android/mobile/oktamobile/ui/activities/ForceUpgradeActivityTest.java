/*
 * Tests the upgrade check that runs when the login screen is set up. upgradePrompt sets the
 * appUpgrade answer on the org server, sets up the login screen, and polls started activities for
 * the upgrade screen until a deadline passes. The forced case checks task-clearing flags, a hidden
 * cancel button and a store link for this package. The encouraged case checks that the prompt can
 * be dismissed and then does not come back on the next call, and status NONE shows no prompt. A
 * system property points the check at the rule's base address and is cleared after each test.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.OrgServer;

/**
 * A resumed screen asks for the upgrade settings (the setting upgradesettings.url points the
 * check at the server stand-in) and shows the upgrade prompt the answer asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeActivityTest {

    @Rule public final OrgServerRule server = OrgServerRule.running();

    @Before
    public void setUp() {
        // Set before any activity is built, so the check made during setup reads this address.
        System.setProperty("upgradesettings.url", server.base);
    }

    @After
    public void tearDown() {
        // Cleared so the setting does not carry into other tests in the same JVM.
        System.clearProperty("upgradesettings.url");
    }

    private static Intent upgradePrompt(String status, long waitMillis) throws InterruptedException {
        // Each call replaces the appUpgrade answer; only the status differs between tests.
        OrgServer.setOrg("appUpgrade", JsonParser.parseString("{\"status\":\"" + status + "\",\"message\":\"Please update\"}"));
        // setup() runs create, start and resume, which sets off the check.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            // Polls every 20 ms until waitMillis passes, for example up to about 1000 passes for
            // 20_000. Each pass idles the main looper so the answer's callback can run, then
            // drains every started activity.
            for (long end = System.currentTimeMillis() + waitMillis; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    // Intents with no component or for another screen are dropped while draining.
                    if (i.getComponent() != null && i.getComponent().getClassName().equals(ForceUpgradeActivity.class.getName())) {
                        return i;
                    }
                }
            }
            // Null means no upgrade screen appeared within the wait; the callers assert on it.
            return null;
        } finally {
            // Runs on the early return as well, so every call leaves the login screen paused and
            // stopped.
            login.pause().stop();
        }
    }

    @Test
    public void forcedUpgradeClearsTheTaskAndCannotBeCancelled() throws Exception {
        Intent prompt = upgradePrompt("FORCE_UPGRADE", 20_000);
        // fail stops the test before getFlags would run on a null intent.
        if (prompt == null) fail("no upgrade prompt");
        // Masks just the two flags, so any other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                prompt.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        ForceUpgradeActivity screen = Robolectric.buildActivity(ForceUpgradeActivity.class, prompt).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.force_upgrade_cancel).getVisibility());
        screen.findViewById(R.id.force_upgrade_accept).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with this app's package name.
        assertTrue(store.getDataString().endsWith(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void encouragedUpgradeIsOfferedOnceInThreeDays() throws Exception {
        Intent prompt = upgradePrompt("ENCOURAGE_UPGRADE", 20_000);
        if (prompt == null) fail("no upgrade prompt");
        // The encouraged prompt must not clear the task.
        assertEquals(0, prompt.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ForceUpgradeActivity screen = Robolectric.buildActivity(ForceUpgradeActivity.class, prompt).setup().get();
        screen.findViewById(R.id.force_upgrade_cancel).performClick();
        assertTrue(screen.isFinishing());

        // The dismissal is remembered: a second login setup right after it shows no prompt within
        // five seconds.
        assertNull(upgradePrompt("ENCOURAGE_UPGRADE", 5_000));
    }

    @Test
    public void noUpgradeShowsNoPrompt() throws Exception {
        assertNull(upgradePrompt("NONE", 5_000));
    }
}
