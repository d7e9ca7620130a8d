/*
 * Builds an AfwContentObserver from OktaModule through a single static entry. The class is
 * abstract and holds no state, so callers pass in the module and the DeviceIdManager themselves.
 */
package com.okta.android.mobile.oktamobile.dagger;

import com.okta.android.mobile.oktamobile.afw.AfwContentObserver;
import com.okta.android.mobile.oktamobile.manager.afw.DeviceIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OktaModule_ProvideAfwContentObserverFactory implements Factory<AfwContentObserver> {
  public static AfwContentObserver provideAfwContentObserver(OktaModule instance,
      DeviceIdManager deviceIdManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAfwContentObserver(deviceIdManager));
  }
}
