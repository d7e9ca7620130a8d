/*
 * A static setter, used by Dagger, that assigns the AfwContentObserver field of a
 * ContentObserverService during component.inject(this) in its onCreate.
 */
package com.okta.android.mobile.oktamobile.framework.service;

import com.okta.android.mobile.oktamobile.afw.AfwContentObserver;

import dagger.MembersInjector;

public abstract class ContentObserverService_MembersInjector implements MembersInjector<ContentObserverService> {
  public static void injectAfwContentObserver(ContentObserverService instance,
      AfwContentObserver afwContentObserver) {
    instance.afwContentObserver = afwContentObserver;
  }
}
