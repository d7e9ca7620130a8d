/*
 * Assigns each injected dependency straight into AppWebView's package-visible fields, one static
 * setter per @Inject field, six in all, matching the fields that the constructor's inject call
 * fills.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import com.okta.android.mobile.oktamobile.manager.DeviceTrustJavascriptManager;
import com.okta.android.mobile.oktamobile.manager.SiteFlowManager;
import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so it is used without ever being instantiated.
 */
public abstract class AppWebView_MembersInjector implements MembersInjector<AppWebView> {
    public static void injectDeviceInfoCollector(AppWebView instance, DeviceInfoCollector deviceInfoCollector) { instance.deviceInfoCollector = deviceInfoCollector; }

    public static void injectDeviceTrustJavascriptManager(AppWebView instance, DeviceTrustJavascriptManager deviceTrustJavascriptManager) { instance.deviceTrustJavascriptManager = deviceTrustJavascriptManager; }

    public static void injectSiteFlowManager(AppWebView instance, SiteFlowManager siteFlowManager) { instance.siteFlowManager = siteFlowManager; }

    public static void injectSitesManager(AppWebView instance, SitesManager sitesManager) { instance.sitesManager = sitesManager; }

    public static void injectUserAgentManager(AppWebView instance, UserAgentManager userAgentManager) { instance.userAgentManager = userAgentManager; }

    public static void injectBaseUrlStorage(AppWebView instance, BaseUrlStorage baseUrlStorage) { instance.baseUrlStorage = baseUrlStorage; }
}
