package com.okta.android.mobile.oktamobile.command.handler;

import static com.okta.android.mobile.oktamobile.EnrolledDevice.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.okta.android.mobile.oktamobile.EnrolledDevice;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.OrgServerRule;
import com.okta.android.mobile.oktamobile.WorkProfileDevicePolicyManager;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.storage.CertificateAliasStorage;
import com.okta.android.mobile.oktamobile.storage.ExchangeListStorage;
import com.okta.android.mobile.oktamobile.ui.login.SignedIn;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import stubs.server.OrgServer;

/**
 * Exchange, with its certificate from the SCEP service, and the removal of every
 * account: in a work profile the account goes to Gmail's managed configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExchangeCommandTest.KeyInstallingDevicePolicyManager.class)
public class ExchangeCommandTest {
    private static final String GMAIL = "com.google.android.gm";
    private final Context app = RuntimeEnvironment.getApplication();
    private final DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
    private final ComponentName admin = SpydrsafeDeviceAdminReceiver.getComponentName(app);
    private final ExchangeListStorage accounts = new ExchangeListStorage(new CommonPreferencesImpl(app, "OktaMobile_SharedPreferences"));

    /** The work profile's device policy manager, with the key pairs installed through it (Robolectric has no key chain). */
    @Implements(DevicePolicyManager.class)
    public static class KeyInstallingDevicePolicyManager extends WorkProfileDevicePolicyManager {
        final Map<String, Certificate[]> installed = new HashMap<>();

        @Implementation
        protected boolean installKeyPair(ComponentName admin, PrivateKey key, Certificate[] certs, String alias, boolean requestAccess) {
            installed.put(alias, certs);
            return true;
        }
    }

    @Rule public final OrgServerRule server = new OrgServerRule();

    private Bundle gmail() {
        return dpm.getApplicationRestrictions(admin, GMAIL);
    }

    private static void workProfileWithGmail() {
        EnrolledDevice.workProfile();
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = GMAIL;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gmail);
    }

    @Test
    public void workProfileAccountGoesToGmailAndDeleteRemovesIt() throws Exception {
        EnrolledDevice.enroll();
        workProfileWithGmail();

        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"Exchange\"}"));
        EnrolledDevice.waitFor(() -> !gmail().isEmpty());
        assertEquals("mail.example.com", gmail().getString("exchange_host"));
        assertEquals("alice@example.com", accounts.findByAppInstanceId("0oa3mail").getEmail());

        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"Exchange\",\"username\":null}"));
        assertNull(gmail().getString("exchange_host"));
        assertTrue(accounts.getAll().isEmpty());
    }

    /** Without a Knox licence (the stand-in refuses it) and outside a work profile, the command is acknowledged and does nothing. */
    @Test
    public void withoutKnoxLicenceOrWorkProfileNoAccountIsSetUp() throws Exception {
        EnrolledDevice.enroll();

        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"Exchange\"}"));
        assertTrue(accounts.getAll().isEmpty());
    }

    @Test
    public void certificateBasedAccountGetsItsCertificateFromTheScepService() throws Exception {
        signedInOnEnrolledWorkProfile();

        assertEquals("ACKNOWLEDGED", run("{\"requestType\":\"Exchange\",\"scepPayload\":{\"scepServerURI\":\"" + OrgServer.baseUrl() + "/scep\","
                + "\"subjectDN\":\"CN=alice,O=Example\",\"keyType\":\"RSA\",\"keySize\":2048,\"keyUsages\":[],"
                + "\"plainTextChallenge\":\"secret\",\"certAlias\":\"Work mail\"}}"));

        assertEquals(Collections.singletonList("CN=alice,O=Example"), OrgServer.scepCa().issued);
        Certificate[] chain = ((KeyInstallingDevicePolicyManager) Shadow.extract(dpm)).installed.get("Work mail");
        chain[0].verify(OrgServer.scepCa().cert.getPublicKey());
        assertEquals("Work mail", new CertificateAliasStorage(new CommonPreferencesImpl(app, "mdm_storage")).getEasCertAlias());
    }

    /** At deprovisioning every stored account is removed (the app calls it only once Knox is ready). */
    @Test
    public void removeAllRemovesEveryAccount() throws Exception {
        EnrolledDevice.enroll();
        workProfileWithGmail();
        run("{\"requestType\":\"Exchange\"}");
        run("{\"requestType\":\"Exchange\",\"appInstanceId\":\"0oa4other\"}");
        assertEquals(2, accounts.getAll().size());

        ExchangeCommand command = new ExchangeCommand();
        command.inject(((OktaApp) app).getComponent());
        command.exchangeManager.removeAll();

        assertTrue(accounts.getAll().isEmpty());
        assertNull(gmail().getString("email_address"));
    }

    /**
     * alice signs in through the screens, then the device is enrolled with the running stand-in:
     * her session and the org settings cached at sign-in stay, so the check-in sees the org's
     * features. It runs in a work profile with Gmail installed.
     */
    static void signedInOnEnrolledWorkProfile() throws Exception {
        EnrolledDevice.enroll(SignedIn.alice());
        workProfileWithGmail();
    }
}
