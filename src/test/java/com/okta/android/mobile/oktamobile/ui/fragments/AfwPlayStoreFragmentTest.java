/*
 * Checks, under Robolectric with the work-profile device policy shadow, what the Play for Work tab
 * does for a signed-in user on an enrolled work profile. Each test first prepares the package
 * manager or the device policy manager, then builds the main screen through playForWork(). One
 * test registers the store's launcher activity, expects the tab to show AfwPlayStoreFragment, and
 * expects a button tap to start that activity. The other sets a numeric password quality on a
 * device with no passcode and expects the passcode prompt instead; opening the tab from the drawer
 * then shows the fragment, whose button starts the new-password settings action.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.enrollment.PasscodeCompliantActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** The Play for Work tab of an enrolled work profile opens the managed Play Store, or asks for a passcode first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkProfileDevicePolicyManager.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AfwPlayStoreFragmentTest {
    /**
     * Shared application whose package manager and device policy manager each test changes before
     * the activity is built, so the activity sees those changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the org server that the SignedIn helpers sign in against.
     */
    @Rule public final OrgServerRule server = new OrgServerRule();

    /** Alice signs in on an enrolled work profile and opens the main screen on the Play for Work tab. */
    private MainTabHostActivity playForWork() throws Exception {
        // The device, enrollment, work profile and sign-in are all set up before the activity is
        // built.
        SignedIn.deviceBuild();
        EnrolledDevice.enroll();
        EnrolledDevice.workProfile();
        SignedIn.alice();
        // The newFragment extra names the tab the main screen opens on, here the Play for Work
        // menu item id.
        Intent tab = new Intent(SignedIn.next).putExtra("newFragment", R.id.action_playforwork_option);
        return Robolectric.buildActivity(MainTabHostActivity.class, tab).setup().get();
    }

    @Test
    public void compliantPasscodeOpensTheManagedPlayStore() throws Exception {
        // Activity that the tap is expected to start.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // A MAIN plus LAUNCHER filter, registered with the activity below, lets the package
        // manager resolve a launcher entry for the store package.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, launcher);
        MainTabHostActivity main = playForWork();
        // The fragment is in the top container only because the passcode already meets the policy.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.top_container) instanceof AfwPlayStoreFragment);

        main.findViewById(R.id.afw_launch_playstore_button).performClick();
        // Pops the oldest intent recorded as started from the main activity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(store, started.getComponent());
    }

    @Test
    public void nonCompliantPasscodeAsksForOneFirst() throws Exception {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        // The server's passcode policy, applied before, asks for a numeric passcode; the device has none.
        shadowOf(dpm).setActiveAdmin(SpydrsafeDeviceAdminReceiver.getComponentName(app));
        // Records numeric quality against the receiver's component, which was made an active admin
        // just before.
        dpm.setPasswordQuality(SpydrsafeDeviceAdminReceiver.getComponentName(app), DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
        MainTabHostActivity main = playForWork();
        // With the passcode failing the policy, the tab does not show the fragment and starts the
        // passcode prompt instead.
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.top_container) instanceof AfwPlayStoreFragment);
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(PasscodeCompliantActivity.class.getName(), prompt.getComponent().getClassName());

        // Chosen from the drawer, the tab shows the passcode page, whose button opens the passcode settings.
        SignedIn.openDrawerItem(main, R.string.tabs_playforwork_label);
        // Runs the fragment transaction posted by the drawer choice before the container is
        // inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.top_container) instanceof AfwPlayStoreFragment);
        main.findViewById(R.id.afw_set_device_passcode).performClick();
        // The button's result is an intent for the platform's set-new-password action.
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(app).getNextStartedActivity().getAction());
    }
}
