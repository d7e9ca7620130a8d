/*
 * Static helper that writes the injected PinConfigurationManager straight into the activity's
 * package-private field, replacing any earlier value.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.PinConfigurationManager;

import dagger.MembersInjector;

public abstract class PinForFingerprintActivity_MembersInjector implements MembersInjector<PinForFingerprintActivity> {
  public static void injectPinConfigurationManager(PinForFingerprintActivity instance, PinConfigurationManager pinConfigurationManager) {
    instance.pinConfigurationManager = pinConfigurationManager;
  }
}
