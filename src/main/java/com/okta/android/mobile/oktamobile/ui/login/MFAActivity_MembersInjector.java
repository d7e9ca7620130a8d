/*
 * Assigns MFAActivity's injected dependencies on behalf of Dagger. Each static method writes one
 * dependency straight into the matching field, which is why those fields are package-private
 * rather than private. There is one method for each of the eight @Inject fields, and none of them
 * checks its argument.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.KeyboardManager;
import com.okta.android.mobile.oktamobile.manager.PinSettingsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.manager.TokenManager;
import com.okta.android.mobile.oktamobile.storage.DeviceIdentifierStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so it is never instantiated; callers use the methods
 * directly with an existing activity instance.
 */
public abstract class MFAActivity_MembersInjector implements MembersInjector<MFAActivity> {
  /**
   * Whatever the component passes, including null, replaces the field as is.
   */
  public static void injectTokenManager(MFAActivity instance, TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  public static void injectSignedInManager(MFAActivity instance, SignedInManager signedInManager) {
    instance.signedInManager = signedInManager;
  }

  public static void injectPinSettingsManager(MFAActivity instance,
      PinSettingsManager pinSettingsManager) {
    instance.pinSettingsManager = pinSettingsManager;
  }

  public static void injectKeyboardManager(MFAActivity instance, KeyboardManager keyboardManager) {
    instance.keyboardManager = keyboardManager;
  }

  public static void injectDeviceInfoCollector(MFAActivity instance,
      DeviceInfoCollector deviceInfoCollector) {
    instance.deviceInfoCollector = deviceInfoCollector;
  }

  public static void injectSessionStorage(MFAActivity instance, SessionStorage sessionStorage) {
    instance.sessionStorage = sessionStorage;
  }

  /**
   * The method name follows the field's baseURLStorage spelling, not the BaseUrlStorage type name.
   */
  public static void injectBaseURLStorage(MFAActivity instance, BaseUrlStorage baseURLStorage) {
    instance.baseURLStorage = baseURLStorage;
  }

  public static void injectDeviceIdentifierStorage(MFAActivity instance,
      DeviceIdentifierStorage deviceIdentifierStorage) {
    instance.deviceIdentifierStorage = deviceIdentifierStorage;
  }
}
