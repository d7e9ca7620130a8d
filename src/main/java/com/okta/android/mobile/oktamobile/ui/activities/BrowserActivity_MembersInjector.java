/*
 * Static helpers that each copy one dependency straight into a package-private field of a
 * BrowserActivity. They need no reflection because they are in the same package as the activity.
 * Each helper sets exactly one field, and each of the five injected fields has its own helper.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.storage.BrowserTabsStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.MembersInjector;

public abstract class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
    /**
     * Overwrites any earlier value; the activity reads this field in onCreate and setCookies.
     */
    public static void injectBaseURLStorage(BrowserActivity instance, BaseUrlStorage baseURLStorage) {
        instance.baseURLStorage = baseURLStorage;
    }

    /**
     * The same storage instance is also read by the tab list screen, so both screens see one tab
     * collection.
     */
    public static void injectBrowserTabsStorage(BrowserActivity instance, BrowserTabsStorage browserTabsStorage) {
        instance.browserTabsStorage = browserTabsStorage;
    }

    public static void injectDeviceIdentifierStorage(BrowserActivity instance, DeviceIdentifierStorage deviceIdentifierStorage) {
        instance.deviceIdentifierStorage = deviceIdentifierStorage;
    }

    public static void injectDeviceInfoCollector(BrowserActivity instance, DeviceInfoCollector deviceInfoCollector) {
        instance.deviceInfoCollector = deviceInfoCollector;
    }

    public static void injectSessionStorage(BrowserActivity instance, SessionStorage sessionStorage) {
        instance.sessionStorage = sessionStorage;
    }
}
