/*
 * Sets the browserTabsStorage field of a BrowserTabListAdapter from a static helper, so injection
 * code can fill it without touching the adapter itself.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;

import dagger.MembersInjector;

public abstract class BrowserTabListAdapter_MembersInjector implements MembersInjector<BrowserTabListAdapter> {
    /**
     * Assigns the field directly, which requires it to be non-private; the given storage, even
     * null, replaces any earlier value.
     */
    public static void injectBrowserTabsStorage(BrowserTabListAdapter instance, BrowserTabsStorage browserTabsStorage) { instance.browserTabsStorage = browserTabsStorage; }
}
