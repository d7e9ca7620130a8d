/*
 * Builds the main screen, finds its settings drawer fragment, and clicks the list position holding
 * the Browser label. The click must make the main screen start the browser.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.fragments.SettingsDrawerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on a drawer item reaches the main screen, which acts on the item's label. */
@RunWith(RobolectricTestRunner.class)
public class MainTabHostActivityDrawerTest {

  @Test
  public void browserItemOpensTheBrowser() {
    MainTabHostActivity activity = Robolectric.buildActivity(MainTabHostActivity.class).create().start().get();
    SettingsDrawerFragment drawer = (SettingsDrawerFragment)
        activity.getSupportFragmentManager().findFragmentById(R.id.settings_drawer);
    // The position comes from the drawer's own item list, so a change of item order does not break
    // the test; indexOf gives -1 if the label is absent.
    int position = drawer.getSettingsItems().indexOf(activity.getString(R.string.tabs_browser));

    ListView items = drawer.getView().findViewById(R.id.settings_drawer_list);
    // performItemClick with a null view and the position as id drives the list's item click
    // listener directly.
    items.performItemClick(null, position, position);

    assertEquals(BrowserActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
