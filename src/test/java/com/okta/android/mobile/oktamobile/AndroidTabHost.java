package com.okta.android.mobile.oktamobile;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Runs Android's own TabHost and TabSpec in place of Robolectric's default shadows, which add each
 * tab indicator to the TabHost itself rather than to its TabWidget, so that tabs neither draw in
 * their strip nor switch on a tap. With no {@code @Implementation} methods here, the real code runs.
 * Registered for all tests in robolectric.properties.
 */
@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
