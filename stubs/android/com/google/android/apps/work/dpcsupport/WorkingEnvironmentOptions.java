package com.google.android.apps.work.dpcsupport;

/**
 * Written for the app's copy of the dpcsupport library (the class was missing): the options of
 * AndroidForWorkAccountSupport.ensureWorkingEnvironment. The app only uses the defaults.
 */
public final class WorkingEnvironmentOptions {

  private WorkingEnvironmentOptions() {
  }

  /** Builds the options. */
  public static final class Builder {
    public WorkingEnvironmentOptions build() {
      return new WorkingEnvironmentOptions();
    }
  }
}
