/*
 * Dagger member-injection helpers, one static method for each of MFAWebView's two package-visible
 * @Inject fields, each writing the passed value directly with no checks.
 */
package com.okta.android.mobile.oktamobile.ui.widget;

import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.utility.UserAgentManager;

import dagger.MembersInjector;

public abstract class MFAWebView_MembersInjector implements MembersInjector<MFAWebView> {
  public static void injectUserAgentManager(MFAWebView instance, UserAgentManager userAgentManager) {
    instance.userAgentManager = userAgentManager;
  }

  public static void injectDeviceInfoCollector(MFAWebView instance,
      DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }
}
