package com.google.android.apps.work.dpcsupport;

/**
 * Written for the app's copy of the dpcsupport library (the class was missing): receives the
 * progress and result of AndroidForWorkAccountSupport.ensureWorkingEnvironment.
 */
public abstract class WorkingEnvironmentCallback {

  /** Why the working environment could not be prepared. */
  public enum Error {
    /** Google Play services is missing, disabled or older than required. */
    PLAY_SERVICES_OUTDATED,
    /** No Google account authenticator from Google Play services is installed. */
    NO_GOOGLE_AUTHENTICATOR,
    /** Enroller accounts could not be removed. */
    ENROLLER_ACCOUNT_NOT_REMOVED,
    /** An exception stopped the preparation; it comes with the failure. */
    EXCEPTION
  }

  public abstract void onSuccess();

  public abstract void onFailure(Error error);

  /** Failure with its cause; by default reported as {@link #onFailure(Error)}. */
  public void onFailure(Error error, Throwable t) {
    onFailure(error);
  }

  /** @param progress from 0 to 1; ignored by default */
  public void onProgressChange(float progress) {
  }
}
