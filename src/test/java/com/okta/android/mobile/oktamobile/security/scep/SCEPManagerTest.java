/*
 * Gives SCEPManager a payload parsed from JSON whose server URI is relative, and checks that
 * generateSCEPCertificate reports the failure through onFailure with the given alias and a
 * SCEPException caused by MalformedURLException. onSuccess throws, so any success fails the test.
 */
package com.okta.android.mobile.oktamobile.security.scep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.callbackinterface.SCEPEnrollCallback;
import com.okta.android.mobile.oktamobile.command.model.SCEPPayloadModel;
import com.okta.android.mobile.oktamobile.framework.exceptions.SCEPException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.MalformedURLException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;

/** A SCEP payload whose server address is not a URL fails the enrollment with a SCEPException. */
@RunWith(RobolectricTestRunner.class)
public class SCEPManagerTest {

    @Test
    public void unusableServerAddressFailsEnrollment() {
        // scep/relative has no scheme, so it cannot become a URL; the key type, size and challenge
        // are valid so that the URI is the only problem.
        SCEPPayloadModel payload = new Gson().fromJson(
                "{\"scepServerURI\":\"scep/relative\",\"keyType\":\"RSA\",\"keySize\":2048,"
                        + "\"plainTextChallenge\":\"secret\"}", SCEPPayloadModel.class);
        // Holds the alias and exception that onFailure receives; the array lets the anonymous
        // callback write values the asserts read right after the call, so the failure has to be
        // reported before generateSCEPCertificate returns.
        final Object[] failure = new Object[2];

        // All six dependencies are null; the test expects the URL failure to be reported before
        // any of them is needed.
        new SCEPManager(null, null, null, null, null, null).generateSCEPCertificate("alias1", payload,
                new SCEPEnrollCallback() {
                    @Override
                    public void onSuccess(String alias, KeyPair keyPair, X509Certificate signedCertificate) {
                        throw new AssertionError("no enrollment expected");
                    }

                    @Override
                    public void onFailure(String alias, SCEPException exception) {
                        failure[0] = alias;
                        failure[1] = exception;
                    }
                });

        assertEquals("alias1", failure[0]);
        assertTrue(((SCEPException) failure[1]).getCause() instanceof MalformedURLException);
        // The plain-text challenge must not appear in the payload's string form.
        assertTrue(!payload.toString().contains("secret"));
    }
}
