/*
 * Checks that the restrictions manager reads the admin-set managed configuration, returns null for
 * a key that is not set, and keeps its snapshot until it is told to update. The helper replaces
 * the whole restrictions bundle through Robolectric's RestrictionsManager shadow.
 */
package com.okta.android.mobile.oktamobile.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen pre-fills org and user name from the managed configuration an admin set. */
@RunWith(RobolectricTestRunner.class)
public class AppRestrictionsManagerTest {

    private void setRestrictions(String siteName) {
        Bundle bundle = new Bundle();
        bundle.putString("siteName", siteName);
        RestrictionsManager restrictionsManager = (RestrictionsManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.RESTRICTIONS_SERVICE);
        // This replaces the entire bundle, so each call leaves only siteName set.
        shadowOf(restrictionsManager).setApplicationRestrictions(bundle);
    }

    @Test
    public void readsRestrictionsAndPicksUpChangesOnUpdate() {
        setRestrictions("example");
        AppRestrictionsManager manager =
                new AppRestrictionsManager(RuntimeEnvironment.getApplication());
        assertEquals("example", manager.getValueString("siteName"));
        // username was never set, so the lookup gives null rather than an empty string.
        assertNull(manager.getValueString("username"));

        setRestrictions("other");
        // The manager still returns "example" after the change, so it works from a copy taken
        // earlier, not from a live read.
        assertEquals("example", manager.getValueString("siteName"));
        manager.updateRestrictionsBundle();
        // After the update call, the new value is visible.
        assertEquals("other", manager.getValueString("siteName"));
    }
}
