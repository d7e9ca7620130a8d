/*
 * Assigns NewPinActivity's injected dependencies on behalf of Dagger. Each static method writes
 * one dependency straight into the matching package-private field, and there is one method for
 * each of the eight @Inject fields NewPinActivity declares. Dependencies the activity uses but
 * does not declare itself, such as signedInManager and notificationUtil, get no method here.
 * Assignments are not null-checked, and the order in which they run does not matter, because no
 * method reads another field.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.PinConfigurationManager;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.storage.PinSettingsStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.okta.android.mobile.oktamobile.utilities.PinVerificationUtil;
import com.okta.android.mobile.oktamobile.utilities.RxFingerprintUtil;
import com.okta.lib.android.networking.framework.storage.CachedApiTokenStorage;

import dagger.MembersInjector;

/**
 * Abstract with only static methods, so it serves as a holder of assignment helpers and is never
 * instantiated.
 */
public abstract class NewPinActivity_MembersInjector implements MembersInjector<NewPinActivity> {
  public static void injectPinVerificationUtil(NewPinActivity instance,
      PinVerificationUtil pinVerificationUtil) {
    instance.pinVerificationUtil = pinVerificationUtil;
  }

  public static void injectPinConfigurationManager(NewPinActivity instance,
      PinConfigurationManager pinConfigurationManager) {
    instance.pinConfigurationManager = pinConfigurationManager;
  }

  public static void injectPinRetriesStorage(NewPinActivity instance,
      PINRetriesStorage pinRetriesStorage) {
    instance.pinRetriesStorage = pinRetriesStorage;
  }

  public static void injectPinSettingsStorage(NewPinActivity instance,
      PinSettingsStorage pinSettingsStorage) {
    instance.pinSettingsStorage = pinSettingsStorage;
  }

  public static void injectRxFingerprintUtil(NewPinActivity instance,
      RxFingerprintUtil rxFingerprintUtil) {
    instance.rxFingerprintUtil = rxFingerprintUtil;
  }

  public static void injectTouchSettingStorage(NewPinActivity instance,
      TouchSettingStorage touchSettingStorage) {
    instance.touchSettingStorage = touchSettingStorage;
  }

  public static void injectCachedApiTokenStorage(NewPinActivity instance,
      CachedApiTokenStorage cachedApiTokenStorage) {
    // NewPinActivity.onFingerprintAllowed reads and writes this storage, so it must be set before
    // any fingerprint routing runs.
    instance.cachedApiTokenStorage = cachedApiTokenStorage;
  }

  public static void injectEncryptedTokenStorage(NewPinActivity instance,
      EncryptedTokenStorage encryptedTokenStorage) {
    instance.encryptedTokenStorage = encryptedTokenStorage;
  }
}
