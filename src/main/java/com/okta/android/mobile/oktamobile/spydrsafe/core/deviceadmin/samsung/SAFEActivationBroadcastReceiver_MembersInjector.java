/*
 * Writes the injected SAFEActivationState straight into the receiver's package-visible field,
 * which onReceive reads right after injection.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import dagger.MembersInjector;

public abstract class SAFEActivationBroadcastReceiver_MembersInjector implements MembersInjector<SAFEActivationBroadcastReceiver> {
  public static void injectSafeActivationState(SAFEActivationBroadcastReceiver instance,
      SAFEActivationState safeActivationState) {
    instance.safeActivationState = safeActivationState;
  }
}
