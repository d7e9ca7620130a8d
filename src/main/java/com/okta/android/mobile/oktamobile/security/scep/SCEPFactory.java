/*
 * Builds a fresh SCEP client on each call from the server URL and callback handler, so enrolments
 * share no client state.
 */
package com.okta.android.mobile.oktamobile.security.scep;

import com.okta.mobile.android.scep.client.Client;

import java.net.URL;

import javax.inject.Inject;
import javax.security.auth.callback.CallbackHandler;

/**
 * Makes the SCEP client for one enrolment.
 */
public class SCEPFactory {

  @Inject
  public SCEPFactory() {
  }

  public Client getScepClient(URL url, CallbackHandler handler) {
    return new Client(url, handler);
  }
}
