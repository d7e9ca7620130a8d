/*
 * Static setters that each write one injected dependency into LoginActivity's matching
 * package-private @Inject field. They reach those fields directly because this class shares
 * LoginActivity's package, so making the fields private would break them. The class is abstract
 * and declares no injectMembers, so it is used only through its static methods. Each setter stores
 * the value exactly as given.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.AppRestrictionsManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.security.PubKeyManager;
import com.okta.android.mobile.oktamobile.storage.CrossIntentStorage;
import com.okta.android.mobile.oktamobile.utilities.IMEVisibilityManager;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.networking.api.external.client.OrganizationClient;

import dagger.MembersInjector;

public abstract class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  public LoginActivity_MembersInjector() {
  }

  /**
   * There is one such setter for each of the eight fields, and each writes a separate field, so
   * the order of the calls does not matter.
   */
  public static void injectAppRestrictionsManager(LoginActivity instance, AppRestrictionsManager appRestrictionsManager) {
    instance.appRestrictionsManager = appRestrictionsManager;
  }

  public static void injectOrganizationClient(LoginActivity instance, OrganizationClient organizationClient) {
    instance.organizationClient = organizationClient;
  }

  public static void injectNotificationUtil(LoginActivity instance, NotificationUtil notificationUtil) {
    instance.notificationUtil = notificationUtil;
  }

  public static void injectCrossIntentStorage(LoginActivity instance, CrossIntentStorage crossIntentStorage) {
    instance.crossIntentStorage = crossIntentStorage;
  }

  public static void injectImeVisibilityManager(LoginActivity instance, IMEVisibilityManager imeVisibilityManager) {
    instance.imeVisibilityManager = imeVisibilityManager;
  }

  public static void injectPubKeyManager(LoginActivity instance, PubKeyManager pubKeyManager) {
    instance.pubKeyManager = pubKeyManager;
  }

  public static void injectServiceUtil(LoginActivity instance, ServiceUtil serviceUtil) {
    instance.serviceUtil = serviceUtil;
  }

  public static void injectSignedInManager(LoginActivity instance, SignedInManager signedInManager) {
    instance.signedInManager = signedInManager;
  }
}
