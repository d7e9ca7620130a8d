/*
 * Dagger members injector for PasswordSyncFragment. Its static methods each assign one dependency
 * to the matching non-private @Inject field: authManager, baseURLStorage, customURLStorage and
 * userAuthUtil. These assignments happen during the component's inject(this) call in onCreateView.
 */
package com.okta.android.mobile.oktamobile.ui.enrollment;

import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.utilities.UserAuthUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.MembersInjector;

public abstract class PasswordSyncFragment_MembersInjector implements MembersInjector<PasswordSyncFragment> {
  public static void injectAuthManager(PasswordSyncFragment instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBaseURLStorage(PasswordSyncFragment instance,
      BaseUrlStorage baseURLStorage) {
    instance.baseURLStorage = baseURLStorage;
  }

  public static void injectCustomURLStorage(PasswordSyncFragment instance,
      CustomUrlStorage customURLStorage) {
    instance.customURLStorage = customURLStorage;
  }

  public static void injectUserAuthUtil(PasswordSyncFragment instance, UserAuthUtil userAuthUtil) {
    instance.userAuthUtil = userAuthUtil;
  }
}
