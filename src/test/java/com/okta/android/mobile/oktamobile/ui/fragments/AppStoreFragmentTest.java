/*
 * Checks the app store tab of an enrolled device: it lists the managed apps from the server's
 * mobile configs, sends a missing one to the store and reloads on a pull to refresh. shown() polls
 * the window for a view with given text and id. pull() feeds a drag gesture to the
 * SwipeRefreshLayout and then calls its refresh listener directly. After the list is refreshed
 * from a changed server config, the old entry is gone and the empty-list message stays hidden. A
 * second test installs the package without a launcher and expects Open to start nothing.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.OrgServer;

/** The app store tab of an enrolled device lists the user's managed apps and sends missing ones to the store. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreFragmentTest {

    /**
     * Serves the mobile configs the tab lists; setOrgValue changes them mid-test.
     */
    @Rule public final OrgServerRule server = new OrgServerRule();

    /**
     * Returns the first view under root whose text contains text and whose id is id; clearing on
     * each poll keeps stale matches from earlier polls out.
     */
    private static TextView shown(View root, String text, int id) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        await(() -> {
            found.clear();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> v.getId() != id);
            return !found.isEmpty();
        });
        return (TextView) found.get(0);
    }

    /** A finger pulls the list down from its top and lets go; the spinner then calls the layout's listener as it settles. */
    private static void pull(SwipeRefreshLayout layout) {
        // One time base so every event of the gesture shares a down time.
        long t = SystemClock.uptimeMillis();
        // Touches the middle of the list horizontally.
        float x = layout.getWidth() / 2f;
        // Touch starts near the top edge, at y = 10.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves run y = 30, 50, up to 390 in steps of 20, nineteen events, each 20 pixels lower.
        for (int y = 30; y <= 400; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at y = 400, 420 ms after the down, past the last move at 390 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, 400, 0));
        // The layout must already be refreshing, showing the drag passed its trigger distance.
        assertTrue(layout.isRefreshing());
        // The settle animation runs on drawn frames, which Robolectric does not draw.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    @Test
    public void listsManagedAppsOpensTheStoreForAMissingOneAndRefreshes() throws Exception {
        SignedIn.deviceBuild(); // a device, as alice() sets it
        EnrolledDevice.enroll();
        SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        View root = main.getWindow().getDecorView();

        SignedIn.openDrawerItem(main, R.string.tabs_appstore_label);
        // Mail is listed before any click is attempted.
        shown(root, "Example Mail", R.id.txtAppName);
        // Clears intents started while the tab loaded, so the next started intent is the install
        // click's.
        shadowOf(main).clearNextStartedActivities();
        // The install label marks Mail as not installed on this device.
        shown(root, main.getString(R.string.app_Install), R.id.txtInstall).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the package name from the config's bundle id.
        assertEquals("market://details?id=com.example.mail", store.getDataString());
        // Preferences record the managed package set, here just com.example.mail.
        assertEquals(Collections.singleton("com.example.mail"), main.getSharedPreferences("OktaMobile_SharedPreferences", 0)
                .getStringSet("managed_apps_storage", null));

        // Replaces the server's configs with Notes only, so after refresh Mail should no longer be
        // listed.
        OrgServer.setOrgValue("nativeApps", "mobileConfigs", JsonParser.parseString("[{\"displayName\": \"Example Notes\","
                + " \"description\": \"Notes\", \"bundleId\": \"com.example.notes\", \"mobileClientAppInstances\": [{\"appInstanceId\": \"0oa3notes\"}]}]"));
        SwipeRefreshLayout layout = main.findViewById(R.id.swipe_container);
        pull(layout);
        // Notes appearing shows the refresh fetched the new config.
        shown(root, "Example Notes", R.id.txtAppName);
        await(() -> !layout.isRefreshing());
        ArrayList<View> gone = new ArrayList<>();
        root.findViewsWithText(gone, "Example Mail", View.FIND_VIEWS_WITH_TEXT);
        // Mail is no longer on screen.
        assertTrue(gone.isEmpty());
        // With Notes listed, the no-apps message stays hidden.
        assertFalse(main.findViewById(R.id.txtViewNoApps).isShown());
    }

    @Test
    public void openingAnInstalledAppWithoutALauncherStartsNothing() throws Exception {
        SignedIn.deviceBuild();
        EnrolledDevice.enroll();
        SignedIn.alice();
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, SignedIn.next).setup().get();
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        // The package has no launcher activity, so the row reads Open but nothing can be launched.
        shadowOf(main.getPackageManager()).installPackage(mail);

        SignedIn.openDrawerItem(main, R.string.tabs_appstore_label);
        shadowOf(main).clearNextStartedActivities();
        // The Open label shows the tab treats the package as installed.
        shown(main.getWindow().getDecorView(), main.getString(R.string.app_Open), R.id.txtInstall).performClick();

        // No activity is started when the package has no launch entry.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
