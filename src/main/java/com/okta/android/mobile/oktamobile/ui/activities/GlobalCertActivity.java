package com.okta.android.mobile.oktamobile.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.security.KeyChain;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.utilities.Log;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * An activity that will ask for permission to install a list of certificates.
 */
public class GlobalCertActivity extends Activity {

    /**
     * Request code for the add certificate activity.
     */
    private static final int ADD_CERT_INTENT = 100;

    /**
     * This is the activity level TAG used in logging.
     */
    private static final String TAG = GlobalCertActivity.class.getSimpleName();

    /**
     * Utility class to help with IO tasks.
     */
    @Inject
    IOUtil ioUtil;

    /**
     * Aliases to give the certificates when installed.
     */
    private List<String> aliases = new ArrayList<>();
    /**
     * {@link #aliases} is mapped to this list so that the user will install this certificate with that alias.
     */
    private List<X509Certificate> certificates = new ArrayList<>();

    /**
     * User friendly message to display on the screen.
     */
    private String message;

    /**
     * Tracker on where this activity is in regards to adding certificates.
     */
    private int certificateCount;

    /**
     * Launches the system dialog to install a certificate under the given alias.
     *
     * @param alias Alias to give the certificate
     * @param cert Certificate itself to install
     * @throws CertificateEncodingException Failed to encode the certificate argument (prior to adding it)
     */
    private void addCertificate(String alias, X509Certificate cert) throws CertificateEncodingException {
        Log.i(TAG, "Launching add certificate dialog");
        // The system install dialog receives the certificate in its encoded form and the alias as
        // its name.
        Intent intent = KeyChain.createInstallIntent();
        intent.putExtra(KeyChain.EXTRA_CERTIFICATE, cert.getEncoded());
        intent.putExtra(KeyChain.EXTRA_NAME, alias);
        startActivityForResult(intent, ADD_CERT_INTENT);
    }

    /**
     * Pulls out the data from the intent into member data for use in the activity.
     *
     * @param intent The intent that was used to start this activity.
     */
    private void pullDataFromIntent(Intent intent) {
        Log.v(TAG, "Pulling data from intent");
        Bundle bundle = intent.getBundleExtra("globalcertactivity.bundle");

        if (bundle == null) {
            Log.e(TAG, "Tried to start cert activity with no certs");
            finish();
            return;
        }

        Log.d(TAG, "Successfully found launch bundle");
        // Aliases and certificates are matched by index, so alias n is used for certificate n.
        aliases = bundle.getStringArrayList("globalcertactivity.bundle.key.aliases");

        List<String> certStrings = bundle.getStringArrayList("globalcertactivity.bundle.key.certs");
        // If either list is missing, the activity finishes and nothing is installed.
        if (certStrings == null || aliases == null) {
            Log.e(TAG, "Failed to find certs in launch bundle");
            finish();
            return;
        }

        try {
            certificates = ioUtil.stringsToCerts(certStrings);
        } catch (CertificateException e) {
            Log.e(TAG, "Failed to parse certificate strings to real certs", e);
            finish();
            return;
        }

        message = bundle.getString("globalcertactivity.bundle.key.message");
        // The counter is reset so a newly pulled bundle starts at its first certificate.
        certificateCount = 0;
        Log.d(TAG, String.format(Locale.US, "Pulled out message:\"%s\" # of certs:%d", message, certStrings.size()));
    }

    /**
     * Continue adding certificates. This method is called in the onCreate and onActivityResult.
     */
    void addCertificates() {
        Log.i(TAG, "Adding certificates: " + certificateCount);
        // Each call handles one certificate. For example, with 3 certificates, onCreate shows
        // index 0 and each result advances the counter. The fourth call sees 3 >= 3 and finishes.
        // An empty list finishes immediately.
        if (certificateCount >= certificates.size()) {
            Log.i(TAG, "Done adding certificates");
            finish();
            return;
        }

        try {
            addCertificate(aliases.get(certificateCount), certificates.get(certificateCount));
            // The counter advances only after the dialog has been launched. On an encoding failure
            // the counter stays put while the activity finishes.
            certificateCount++;
        } catch (CertificateEncodingException e) {
            Log.e(TAG, "Failed to encode the certificate when prompting the user to add it", e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "RequestCode " + requestCode + " ResultCode " + resultCode);
        switch (requestCode) {
            // The next certificate is offered whatever the result code, so a declined certificate
            // is not offered again.
            case ADD_CERT_INTENT:
                addCertificates();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OktaApp) getApplication()).getComponent().inject(this);

        Log.v(TAG, "onCreate");
        pullDataFromIntent(getIntent());
        addCertificates();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        Log.v(TAG, "onNewIntent");
        // This only reloads the lists and resets the counter to 0. The next install dialog appears
        // when a pending install result arrives.
        pullDataFromIntent(intent);
    }
}
