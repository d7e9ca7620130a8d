package com.google.android.apps.work.dpcsupport;

import android.accounts.Account;

/**
 * Written for the app's copy of the dpcsupport library (the class was missing): receives the
 * result of AndroidForWorkAccountSupport.addAndroidForWorkAccount.
 */
public abstract class WorkAccountAddedCallback {

  /** Why a work account could not be added. */
  public enum Error {
    /** Google Play services is missing, disabled or older than required. */
    PLAY_SERVICES_OUTDATED,
    /** The authenticator finished without giving an account. */
    ACCOUNT_NOT_ADDED,
    /** An exception stopped the add; it comes with the failure. */
    EXCEPTION_ADDING_ACCOUNT
  }

  /**
   * @param account the work account now on the device
   * @param deviceHint the token the authenticator returned with it, or null
   */
  public abstract void onAccountReady(Account account, String deviceHint);

  public abstract void onFailure(Error error);

  /** Failure with its cause; by default reported as {@link #onFailure(Error)}. */
  public void onFailure(Error error, Throwable t) {
    onFailure(error);
  }
}
