/*
 * Runs one SCEP enrollment off the main thread as an AsyncTask. doInBackground takes a single
 * Params bundle and builds a client from its URL and callback handler through SCEPFactory. It then
 * sends the unsigned certificate, private key and CSR, and picks the issued certificate whose
 * public key matches the client key pair. Outcomes are reported through the bundle's
 * SCEPEnrollCallback, tagged with the alias. The task result is always null, and the callbacks run
 * on the background thread.
 */
package com.okta.android.mobile.oktamobile.security.scep;

import android.os.AsyncTask;

import com.okta.android.mobile.oktamobile.callbackinterface.SCEPEnrollCallback;
import com.okta.android.mobile.oktamobile.framework.exceptions.SCEPException;
import com.okta.lib.android.common.utilities.Log;
import com.okta.mobile.android.scep.client.Client;
import com.okta.mobile.android.scep.client.ClientException;
import com.okta.mobile.android.scep.client.EnrollmentResponse;
import com.okta.mobile.android.scep.transaction.TransactionException;

import java.net.URL;
import java.security.KeyPair;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.inject.Inject;
import javax.security.auth.callback.CallbackHandler;

import org.spongycastle.pkcs.PKCS10CertificationRequest;

public class SCEPEnrollTask extends AsyncTask<SCEPEnrollTask.Params, Void, Void> {

  private static final String TAG = "SCEPEnrollTask";

  private final SCEPFactory scepFactory;

  /**
   * The constructor is package-private, so only classes in this package, such as SCEPManager, can
   * build a bundle.
   */
  public static class Params {

    private String alias;
    private URL url;
    private X509Certificate unsignedCert;
    private KeyPair clientKeyPair;
    private PKCS10CertificationRequest csr;
    private CallbackHandler handler;
    private SCEPEnrollCallback callback;

    Params(String alias, URL url, X509Certificate unsignedCert, KeyPair clientKeyPair,
        PKCS10CertificationRequest csr, CallbackHandler handler, SCEPEnrollCallback callback) {
      this.alias = alias;
      this.url = url;
      this.unsignedCert = unsignedCert;
      this.clientKeyPair = clientKeyPair;
      this.csr = csr;
      this.handler = handler;
      this.callback = callback;
    }

    public String getAlias() {
      return alias;
    }

    public SCEPEnrollCallback getCallback() {
      return callback;
    }

    public KeyPair getClientKeyPair() {
      return clientKeyPair;
    }

    public PKCS10CertificationRequest getCsr() {
      return csr;
    }

    public CallbackHandler getHandler() {
      return handler;
    }

    public X509Certificate getUnsignedCert() {
      return unsignedCert;
    }

    public URL getUrl() {
      return url;
    }
  }

  @Inject
  public SCEPEnrollTask(SCEPFactory scepFactory) {
    this.scepFactory = scepFactory;
  }

  @Override
  protected Void doInBackground(Params... args) {
    // With any other argument count the task only logs and returns, and no callback is called.
    if (args.length != 1) {
      Log.e(TAG, "Wrong number of enrol task parameters");
      return null;
    }
    Params params = args[0];
    Client scepClient = scepFactory.getScepClient(params.getUrl(), params.getHandler());
    EnrollmentResponse enrollResponse;
    try {
      // Client and transaction errors are wrapped in SCEPException and passed to onFailure.
      enrollResponse = scepClient.enrol(params.getUnsignedCert(),
          params.getClientKeyPair().getPrivate(), params.getCsr());
    } catch (ClientException | TransactionException e) {
      params.getCallback().onFailure(params.getAlias(), new SCEPException(e));
      return null;
    }

    // Handle the enrollment response.
    if (enrollResponse.isFailure()) {
      Log.d(TAG, "Response came back as failure");
      params.getCallback().onFailure(params.getAlias(),
          new SCEPException("Failed to enrol with scep server"));
      return null;
    }

    // Find the client certificate issued in the response.
    final X509CertSelector clientCertificateSelector = new X509CertSelector();
    // Matching on the subject public key selects the certificate issued for this key pair, not
    // other certificates in the response store, such as the CA's.
    clientCertificateSelector.setSubjectPublicKey(params.getClientKeyPair().getPublic());
    Collection<? extends Certificate> certificates;
    try {
      certificates = enrollResponse.getCertStore().getCertificates(clientCertificateSelector);
    } catch (CertStoreException e) {
      params.getCallback().onFailure(params.getAlias(),
          new SCEPException("Could not get certificates from scep response cert store", e));
      return null;
    }
    // An empty match is reported as a failure rather than passing a null certificate to onSuccess.
    if (certificates.isEmpty()) {
      params.getCallback().onFailure(params.getAlias(),
          new SCEPException("No client certificate found in scep response cert store"));
      return null;
    }
    // If several certificates match, the first one the iterator returns is used.
    X509Certificate signedCert = (X509Certificate) certificates.iterator().next();
    params.getCallback().onSuccess(params.getAlias(), params.getClientKeyPair(), signedCert);
    return null;
  }
}
