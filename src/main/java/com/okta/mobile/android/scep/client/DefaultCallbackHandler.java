/*
 * Connects JAAS-style callbacks to a CertificateVerifier. handle walks the callbacks in order. For
 * each certificate verification callback it asks the verifier about the callback's certificate and
 * writes the verdict back onto the callback.
 */
package com.okta.mobile.android.scep.client;

import com.okta.mobile.android.scep.client.verification.CertificateVerifier;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

public final class DefaultCallbackHandler implements CallbackHandler {

  private final CertificateVerifier verifier;

  public DefaultCallbackHandler(CertificateVerifier verifier) {
    this.verifier = verifier;
  }

  @Override
  public void handle(Callback[] callbacks)
      throws UnsupportedCallbackException {
    for (Callback callback : callbacks) {
      if (callback instanceof CertificateVerificationCallback) {
        verify((CertificateVerificationCallback)CertificateVerificationCallback.class.cast(callback));
      }
      else {
        // Any other callback type ends the loop with this exception, so later callbacks go
        // unprocessed while earlier ones keep their verdicts.
        throw new UnsupportedCallbackException(callback);
      }
    }
  }

  private void verify(CertificateVerificationCallback callback) {
    callback.setVerified(verifier.verify(callback.getCertificate()));
  }
}
