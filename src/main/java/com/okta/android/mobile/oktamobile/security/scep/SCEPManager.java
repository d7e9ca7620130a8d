/*
 * Drives SCEP certificate enrollment and installation of the issued certificate.
 * generateSCEPCertificate turns a payload into a URL, a new key pair, a locally built unsigned
 * certificate and a CSR carrying the challenge. enroll then hands these to a new SCEPEnrollTask,
 * whose callback later receives the signed certificate. installSystemCertificate is called
 * separately with that key pair and certificate. It installs through DevicePolicyManager in a work
 * profile, or through the KeyChain install screen on a SAFE-enrolled device. Failures at each step
 * go to the callbacks instead of being thrown.
 */
package com.okta.android.mobile.oktamobile.security.scep;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.security.KeyChain;

import com.okta.android.mobile.oktamobile.callbackinterface.ActivityResultListener;
import com.okta.android.mobile.oktamobile.callbackinterface.SCEPEnrollCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SimpleCallback;
import com.okta.android.mobile.oktamobile.command.model.SCEPPayloadModel;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.framework.exceptions.SCEPException;
import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.utilities.Log;
import com.okta.mobile.android.scep.client.DefaultCallbackHandler;
import com.okta.mobile.android.scep.client.verification.CertificateVerifier;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.x500.X500Principal;

import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.cert.CertIOException;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class SCEPManager {

  protected static final String TAG = "SCEPManager";

  /**
   * Ties the result of the KeyChain install activity back to the listener set in installCertSAFE,
   * which ignores any other request code.
   */
  private static final int REQUEST_CODE_INSTALL_SIGNED_CERT = 102;

  private final DevicePolicyManager devicePolicyManager;
  private final Context context;
  private final ActivityLifecycleTracker activityLifecycleTracker;
  private final EnrollmentStateCollector enrollmentStateCollector;
  /**
   * Held as a Provider so that enroll can obtain a new task per call, since each AsyncTask runs
   * only once.
   */
  private final Provider<SCEPEnrollTask> scepEnrollTaskProvider;
  private final KeyStoreManager keyStoreManager;

  @Inject
  public SCEPManager(@Named("contextAdmin") DevicePolicyManager devicePolicyManager,
      Context context, ActivityLifecycleTracker activityLifecycleTracker,
      EnrollmentStateCollector enrollmentStateCollector,
      Provider<SCEPEnrollTask> scepEnrollTaskProvider, KeyStoreManager keyStoreManager) {
    this.devicePolicyManager = devicePolicyManager;
    this.context = context;
    this.activityLifecycleTracker = activityLifecycleTracker;
    this.enrollmentStateCollector = enrollmentStateCollector;
    this.scepEnrollTaskProvider = scepEnrollTaskProvider;
    this.keyStoreManager = keyStoreManager;
  }

  /**
   * Returns as soon as the task is started. The result arrives later through callback, on the
   * task's background thread.
   */
  public void enroll(String alias, URL url, CallbackHandler handler,
      final X509Certificate unsignedCert, KeyPair clientKeyPair,
      PKCS10CertificationRequest csr, SCEPEnrollCallback callback) {
    SCEPEnrollTask.Params enrollTaskParams = new SCEPEnrollTask.Params(alias, url, unsignedCert,
        clientKeyPair, csr, handler, callback);
      scepEnrollTaskProvider.get().execute(enrollTaskParams);
  }

  public void generateSCEPCertificate(String alias, SCEPPayloadModel scepPayloadModel,
      SCEPEnrollCallback scepCallback) {
    URL url;
    try {
      // The payload URI is turned into a URL. A URI that java.net.URL cannot handle is reported
      // through onFailure.
      url = new URL(scepPayloadModel.getScepServerURI().toString());
    } catch (MalformedURLException e) {
      scepCallback.onFailure(alias, new SCEPException(e));
      return;
    }

    KeyPair clientKeyPair;
    X509Certificate unsignedCert;
    try {
      // Each call generates a new key pair from the payload's key type and size.
      clientKeyPair = keyStoreManager.generateNonTEEKeypair(
          scepPayloadModel.getKeyType(),
          scepPayloadModel.getKeySize());

      // The subject of this certificate becomes the CSR subject in getCsr, and the certificate
      // itself is also sent with the enrollment.
      unsignedCert = keyStoreManager.createCertificate(
          clientKeyPair,
          scepPayloadModel.getKeyUsages(),
          scepPayloadModel.getSubjectDNAsX500Name());

    } catch (GeneralSecurityException | CertIOException | OperatorCreationException e) {
      scepCallback.onFailure(alias, new SCEPException(e));
      return;
    }

    PKCS10CertificationRequest csr;
    try {
      csr = getCsr(clientKeyPair, unsignedCert, scepPayloadModel.getPlainTextChallenge());

      CertificateVerifier certVerify = new CertificateVerifier() {
        @Override
        public boolean verify(X509Certificate certificate) {
          // Accepts any CA certificate.
          return true;
        }
      };
      // This handler and its verifier reach the SCEP client through SCEPEnrollTask and
      // SCEPFactory.
      CallbackHandler handler = new DefaultCallbackHandler(certVerify);

      enroll(alias, url, handler, unsignedCert, clientKeyPair, csr, scepCallback);
    } catch (SCEPException ex) {
      scepCallback.onFailure(alias, ex);
    }
  }

  /**
   * Builds a PKCS#10 request using the certificate's subject and the public key, with the
   * challenge added as a PrintableString challengePassword attribute. The signature algorithm is
   * fixed at SHA256withRSA. If the signer cannot be built for the given private key, the error is
   * logged and rethrown as SCEPException.
   */
  public PKCS10CertificationRequest getCsr(KeyPair clientKeyUpdate, X509Certificate certificate,
      String challenge) throws SCEPException {
    X500Principal principal = certificate.getSubjectX500Principal();

    PKCS10CertificationRequestBuilder p10Builder = new JcaPKCS10CertificationRequestBuilder(
        principal, clientKeyUpdate.getPublic());
    DERPrintableString derString = new DERPrintableString(challenge);
    p10Builder.addAttribute(PKCSObjectIdentifiers.pkcs_9_at_challengePassword, derString);

    JcaContentSignerBuilder csBuilder = new JcaContentSignerBuilder("SHA256withRSA");
    ContentSigner signer;
    try {
      signer = csBuilder.build(clientKeyUpdate.getPrivate());
    } catch (OperatorCreationException e) {
      Log.e(TAG, "Failed to create csr signer", e);
      throw new SCEPException(e);
    }

    return p10Builder.build(signer);
  }

  /**
   * Installs the private key and a one-certificate chain under alias through the device admin
   * component. The final true requests that this app be granted access to the installed key. A
   * false return and any thrown exception, such as a SecurityException, are both reported through
   * cb.onError.
   */
  protected void installCertAFW(String alias, KeyPair clientKeyUpdate,
      X509Certificate certificate, SimpleCallback cb) {
    try {
      Log.i(TAG, "install cert using DPM");
      ComponentName deviceAdmin = SpydrsafeDeviceAdminReceiver.getComponentName(context);
      boolean success = devicePolicyManager.installKeyPair(
          deviceAdmin,
          clientKeyUpdate.getPrivate(),
          new Certificate[]{certificate},
          alias, true);

      if (success) {
        cb.onSuccess();
      } else {
        cb.onError(new SCEPException("Failed to install keypair in keychain"));
      }
    } catch (Exception ex) {
      Log.w(TAG, "exception while installing cert", ex);
      cb.onError(ex);
    }
  }

  /**
   * Needs a foreground OktaActivity to start the system install screen, and only the certificate
   * is passed, not the private key. The listener it sets replaces any existing one on that
   * activity. The result is delivered later through that listener, not before this method returns.
   */
  protected void installCertSAFE(String alias, X509Certificate certificate, SimpleCallback cb) {
    Activity currentActivity = activityLifecycleTracker.getCurrentActivity();
    if (currentActivity == null) {
      Log.w(TAG, "Null current activity so unable to install cert to keychain");
      cb.onError(new SCEPException("Unable to install cert to keychain"));
      return;
    }

    if (!(currentActivity instanceof OktaActivity)) {
      Log.w(TAG, "Current activity is not an instance of OktaActivity so unable to install cert to keychain");
      cb.onError(new SCEPException("Unable to install cert to keychain"));
      return;
    }

    final OktaActivity oktaActivity = (OktaActivity) currentActivity;
    try {
      Log.i(TAG, "Installing the cert in SAFE");
      Intent installIntent = KeyChain.createInstallIntent();
      // The certificate is passed as its DER encoding. An encoding failure is reported through
      // cb.onError.
      installIntent.putExtra(KeyChain.EXTRA_CERTIFICATE, certificate.getEncoded());
      installIntent.putExtra(KeyChain.EXTRA_NAME, alias);

      oktaActivity.setActivityResultListener(new ActivityResultListener() {
        @Override
        public void onActivityResult(OktaActivity oktaActivity, int requestCode,
            int resultCode, Intent data) {
          if (requestCode != REQUEST_CODE_INSTALL_SIGNED_CERT) {
            Log.v(TAG, String.format(Locale.US,
                "Wrong request code %d, looking for %d", requestCode,
                REQUEST_CODE_INSTALL_SIGNED_CERT));
            return;
          }
          Log.v(TAG, "install keypair result code: " + resultCode);
          // Clearing the listener on the matching result stops later activity results from
          // reaching cb again. Results with other request codes leave it in place.
          oktaActivity.setActivityResultListener(null);

          if (resultCode == Activity.RESULT_OK){
            cb.onSuccess();
          } else {
            cb.onError(new SCEPException("Failed to install signed cert in keychain"));
          }
        }
      });
      oktaActivity.startActivityForResult(installIntent,
          REQUEST_CODE_INSTALL_SIGNED_CERT);
    } catch (CertificateEncodingException ex) {
      cb.onError(new SCEPException("Failed to install signed cert in keychain"));
    }
  }

  public void installSystemCertificate(String alias, KeyPair clientKeyUpdate,
      X509Certificate certificate, SimpleCallback cb) {
    // Neither a work profile nor SAFE enrollment means there is no install route, so the call
    // fails at once.
    if (!enrollmentStateCollector.isWorkProfile() &&
        !enrollmentStateCollector.isSamsungSAFEEnrolled()) {
      Log.w(TAG, "Unable to install system cert outside of AFW or SAFE");
      cb.onError(new SCEPException("Unsupported enrollment type"));
      return;
    }

    Log.v(TAG, "Installing certificate: " + certificate.toString());
    Log.v(TAG, "Client keypair: " + clientKeyUpdate.getPrivate().getAlgorithm());

    // If both states are true, the work-profile path wins.
    if (enrollmentStateCollector.isWorkProfile()) {
      installCertAFW(alias, clientKeyUpdate, certificate, cb);
    } else if (enrollmentStateCollector.isSamsungSAFEEnrolled()) {
      installCertSAFE(alias, certificate, cb);
    }
  }
}
