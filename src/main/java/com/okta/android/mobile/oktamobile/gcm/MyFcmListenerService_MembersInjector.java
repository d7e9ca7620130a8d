/*
 * Static setters, used by Dagger, that assign the registration manager, push command factory and
 * clipboard watcher starter into the matching fields of a MyFcmListenerService. Each one only
 * writes its own field, so they can run in any order.
 */
package com.okta.android.mobile.oktamobile.gcm;

import com.okta.android.mobile.oktamobile.spydrsafe.push.PushCommandFactory;
import com.okta.android.mobile.oktamobile.utilities.ClipboardWatcherStarter;

import dagger.MembersInjector;

public abstract class MyFcmListenerService_MembersInjector implements MembersInjector<MyFcmListenerService> {
  public static void injectGcmRegistrationManager(MyFcmListenerService instance,
      GcmRegistrationManager gcmRegistrationManager) {
    instance.gcmRegistrationManager = gcmRegistrationManager;
  }

  public static void injectPushCommandFactory(MyFcmListenerService instance,
      PushCommandFactory pushCommandFactory) {
    instance.pushCommandFactory = pushCommandFactory;
  }

  public static void injectClipboardWatcherStarter(MyFcmListenerService instance,
      ClipboardWatcherStarter clipboardWatcherStarter) {
    instance.clipboardWatcherStarter = clipboardWatcherStarter;
  }
}
