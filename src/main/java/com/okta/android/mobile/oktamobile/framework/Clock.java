package com.okta.android.mobile.oktamobile.framework;

import javax.inject.Inject;

/**
 * Clock is a POJO layer on top of {@link System} that can be used by Injection.
 */
public class Clock {

  /**
   * Lets tests inject a Clock with a fixed time instead of reading the system clock.
   */
  @Inject
  public Clock() {

  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
