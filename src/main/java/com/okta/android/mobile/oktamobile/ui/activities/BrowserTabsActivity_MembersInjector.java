/*
 * Copies a BrowserTabsStorage into the package-private field of a BrowserTabsActivity, which it
 * can reach because both are in the same package.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;

import dagger.MembersInjector;

public abstract class BrowserTabsActivity_MembersInjector implements MembersInjector<BrowserTabsActivity> {
    public static void injectBrowserTabsStorage(BrowserTabsActivity instance, BrowserTabsStorage browserTabsStorage) {
        instance.browserTabsStorage = browserTabsStorage;
    }
}
