/*
 * Tests SCEPCommand two ways: end to end through the server queue and a check-in, and directly
 * through process on a command built in setUp. That command's SCEP manager and command client are
 * anonymous subclasses. The manager succeeds, or fails when enrollFailure is set; the client
 * records error reports instead of sending them. The process listener records finished command
 * ids, so each direct test can tell which outcome the command took.
 */
package com.okta.android.mobile.oktamobile.command.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.admin.DevicePolicyManager;

import com.google.gson.Gson;
import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.callbackinterface.SCEPEnrollCallback;
import com.okta.android.mobile.oktamobile.callbackinterface.SimpleCallback;
import com.okta.android.mobile.oktamobile.client.command.CommandClient;
import com.okta.android.mobile.oktamobile.client.command.CommandNetworkingListener;
import com.okta.android.mobile.oktamobile.command.CommandException;
import com.okta.android.mobile.oktamobile.command.model.SCEPPayloadModel;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.framework.exceptions.SCEPException;
import com.okta.android.mobile.oktamobile.security.scep.SCEPManager;
import com.okta.android.mobile.oktamobile.spydrsafe.server.checkin.CommandState;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;

import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import stubs.server.OrgServer;

/**
 * GetSCEPProfile: the enrolled certificate is installed, kept as the device trust certificate and
 * the command finished; a failed enrolment is reported as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class SCEPCommandTest {

    /**
     * Ids the process listener received, one per finished command.
     */
    private final List<String> finished = new ArrayList<>();
    /**
     * Errors the command reported through reportErrorAck; they are kept here and not sent.
     */
    private final List<CommandException> errors = new ArrayList<>();
    /**
     * When set before process, the fake manager fails enrollment with it; null means success.
     */
    private SCEPException enrollFailure;
    private SCEPCommand command;

    @Rule public final OrgServerRule server = new OrgServerRule();

    @Before
    public void setUp() {
        command = new SCEPCommand();
        // The payload's subject CN, device-cert, is the alias the tests expect to be stored:
        // "CN=device-cert,O=Example" gives "device-cert".
        command.scepPayloadModel = new Gson().fromJson("{\"subjectDN\":\"CN=device-cert,O=Example\","
                + "\"scepServerURI\":\"https://scep.example.com/scep\",\"keyUsages\":[]}", SCEPPayloadModel.class);
        // Real storage over the mdm_storage preferences, so the alias the command saves can be
        // read back.
        command.certificateAliasStorage = new CertificateAliasStorage(
                new CommonPreferencesImpl(RuntimeEnvironment.getApplication(), "mdm_storage"));
        // Both overrides answer at once, on the calling thread, without using the null constructor
        // arguments.
        command.scepManager = new SCEPManager(null, null, null, null, null, null) {
            @Override
            public void generateSCEPCertificate(String alias, SCEPPayloadModel payload, SCEPEnrollCallback callback) {
                if (enrollFailure != null) {
                    callback.onFailure(alias, enrollFailure);
                } else {
                    // Success passes null for the key pair and certificate; the direct tests check
                    // only the alias, the state and the callbacks.
                    callback.onSuccess(alias, null, null);
                }
            }

            @Override
            public void installSystemCertificate(String alias, KeyPair keyPair, X509Certificate certificate,
                                                 SimpleCallback callback) {
                // Installing always succeeds here, so the success test reaches the step that saves
                // the alias.
                callback.onSuccess();
            }
        };
        command.commandClient = new CommandClient(null, null, null, null) {
            @Override
            public void reportErrorAck(CommandException exception, CommandNetworkingListener listener) {
                errors.add(exception);
            }
        };
        // The listener receives the finished command and records its id.
        command.setCommandProcessListener(c -> finished.add(c.getCommandId()));
    }

    @Test
    @Config(shadows = ExchangeCommandTest.KeyInstallingDevicePolicyManager.class)
    public void getSCEPProfileFromTheQueueEnrollsAtTheScepService() throws Exception {
        // The queued command is built by the app with its real collaborators; the command made in
        // setUp only serves to read the shared alias storage at the end.
        ExchangeCommandTest.signedInOnEnrolledWorkProfile();
        String id = EnrolledDevice.queue("{\"requestType\":\"GetSCEPProfile\",\"subjectDN\":\"CN=device-cert,O=Example\",\"keyType\":\"RSA\",\"keySize\":2048,\"keyUsages\":[],"
                + "\"plainTextChallenge\":\"secret\"}");

        EnrolledDevice.checkIn();

        assertEquals("ACKNOWLEDGED", EnrolledDevice.command(id).get("status").getAsString());
        // The test CA issued exactly one certificate, for the subject DN in the queued command.
        assertEquals(List.of("CN=device-cert,O=Example"), OrgServer.scepCa().issued);
        DevicePolicyManager dpm = RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class);
        // The key pair was installed under the alias derived from the subject CN.
        assertTrue(((ExchangeCommandTest.KeyInstallingDevicePolicyManager) Shadow.extract(dpm)).installed.containsKey("device-cert"));
        assertEquals("device-cert", command.certificateAliasStorage.getDTCertAlias());
    }

    @Test
    public void installedCertificateBecomesTheDeviceTrustCertificate() {
        // With no failure set, process runs enrollment and installation at once through the fakes.
        command.process();

        assertEquals("device-cert", command.certificateAliasStorage.getDTCertAlias());
        // The command finishes exactly once and reports no error.
        assertEquals(1, finished.size());
        assertEquals(0, errors.size());
    }

    @Test
    public void failedEnrollmentIsReportedAsError() {
        enrollFailure = new SCEPException("refused");

        command.process();

        assertEquals(1, errors.size());
        // A failed enrollment leaves the command in the Error state, never finishes it and stores
        // no alias.
        assertEquals(CommandState.Error, command.getState());
        assertEquals(0, finished.size());
        assertNull(command.certificateAliasStorage.getDTCertAlias());
    }
}
