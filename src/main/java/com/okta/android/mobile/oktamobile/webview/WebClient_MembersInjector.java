/*
 * Static setters, one per injected WebClient field, each writing the given instance straight into
 * WebClient's package-visible field. They run when the component's inject call executes, before
 * WebClient's constructor reads baseUrlStorage. No method checks its argument, so whatever is
 * passed, null included, is stored as is.
 */
package com.okta.android.mobile.oktamobile.webview;

import com.okta.android.mobile.oktamobile.manager.SitesManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.android.mobile.oktamobile.utilities.WebviewUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.MembersInjector;

/**
 * Only static members are shown, so the class is used through these methods rather than through an
 * instance.
 */
public abstract class WebClient_MembersInjector implements MembersInjector<WebClient> {
  public static void injectServiceUtil(WebClient instance,
      ServiceUtil serviceUtil) {
    instance.serviceUtil = serviceUtil;
  }

  public static void injectWebviewUtil(WebClient instance,
      WebviewUtil webviewUtil) {
    instance.webviewUtil = webviewUtil;
  }

  public static void injectSitesManager(WebClient instance,
      SitesManager sitesManager) {
    instance.sitesManager = sitesManager;
  }

  public static void injectBaseUrlStorage(WebClient instance,
      BaseUrlStorage baseUrlStorage) {
    instance.baseUrlStorage = baseUrlStorage;
  }

  public static void injectCustomUrlStorage(WebClient instance,
      CustomUrlStorage customUrlStorage) {
    instance.customUrlStorage = customUrlStorage;
  }

  public static void injectDeviceIdentifierStorage(WebClient instance,
      DeviceIdentifierStorage deviceIdentifierStorage) {
    instance.deviceIdentifierStorage = deviceIdentifierStorage;
  }

  public static void injectSessionStorage(WebClient instance,
      SessionStorage sessionStorage) {
    instance.sessionStorage = sessionStorage;
  }
}
