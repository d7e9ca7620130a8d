package com.okta.android.mobile.oktamobile.ui.activities;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.awaitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.fragments.AppTabsFragment;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After sign-in and a new PIN, the main screen shows the user's tabs and apps, a tap switches tabs; the drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class MainTabHostActivityTest {
    @Rule public final OrgServerRule server = OrgServerRule.running();

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void opensOnTheAppListWithTheUsersTabsAndApps() throws Exception {
        Intent next = SignedIn.signInWithNewPin(server.base, "1397");
        assertEquals(MainTabHostActivity.class.getName(), next.getComponent().getClassName());
        MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        awaitWithClock(() -> shows(root, "Work") && shows(root, "Tools") && shows(root, "Wiki") && shows(root, "Mail"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.top_container) instanceof AppTabsFragment);

        // A tap on the second tab in the strip shows that tab's apps: Wiki, without Mail.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals("tab2", tabs.getCurrentTabTag());
        awaitWithClock(() -> shows(root, "Wiki") && !shows(root, "Mail"));
        // and back: the app remembers the last tab (a static, kept for the later tests in this JVM)
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        awaitWithClock(() -> shows(root, "Mail"));

        shadowOf(main).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = main.findViewById(R.id.main_tabs_drawer_layout);
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        awaitWithClock(() -> {
            root.draw(frame); // the screen's frames drive the drawer's slide
            return drawer.isDrawerOpen(Gravity.START);
        });
        TextView user = main.findViewById(R.id.settings_drawer_user);
        awaitWithClock(() -> SignedIn.USER.equals(user.getText().toString()));
    }
}
