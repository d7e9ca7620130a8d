/*
 * Walks a token through RxFingerprintUtil with a Robolectric fingerprint sensor. The token is
 * encrypted, the encrypted form is stored in EncryptedTokenStorage, touch is enabled, and the
 * token is then decrypted while the sensor reports a failure and then a success. Decryption
 * results arrive through one subscription, one per sensor event, in the order the events fire.
 */
package com.okta.android.mobile.oktamobile.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.storage.EncryptedTokenStorage;
import com.okta.android.mobile.oktamobile.storage.TouchSettingStorage;
import com.zenrotia.rxfingerprint.EncryptionMethod;
import com.zenrotia.rxfingerprint.data.FingerprintDecryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintEncryptionResult;
import com.zenrotia.rxfingerprint.data.FingerprintResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The token stored for fingerprint sign-in is encrypted and comes back only for an accepted finger. */
@RunWith(RobolectricTestRunner.class)
public class RxFingerprintUtilTest {

    @Test
    public void acceptedFingerprintDecryptsTheStoredToken() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager sensor =
                Shadow.extract(context.getSystemService(FingerprintManager.class));
        // Hardware and an enrolled finger are set up first so that the later capability check can
        // report FP_VERIFICATION_CAPABLE.
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        CommonPreferencesImpl prefs =
                new CommonPreferencesImpl(context, "OktaMobile_SharedPreferences");
        EncryptedTokenStorage tokens = new EncryptedTokenStorage(null, prefs);
        TouchSettingStorage touch = new TouchSettingStorage(prefs);
        RxFingerprintUtil util = new RxFingerprintUtil(tokens, touch);

        FingerprintEncryptionResult encrypted = (FingerprintEncryptionResult) util
                .encrypt(EncryptionMethod.RSA, context, "tokenAlias_fingerprint", "api-token")
                .blockingFirst();
        // The encrypted form must differ from the plain token, so the stored value is not the
        // token itself.
        assertNotEquals("api-token", encrypted.getEncrypted());
        tokens.setTokenFP(encrypted.getEncrypted());
        touch.set(true);
        assertEquals(RxFingerprintUtil.FingerprintState.FP_VERIFICATION_CAPABLE,
                util.getFPVerificationState(context));

        List<FingerprintDecryptionResult> results = new ArrayList<>();
        // The test subscribes before the sensor events fire so that both results are collected.
        // blockingFirst would stop at the failed attempt.
        util.decrypt(EncryptionMethod.RSA, context, "tokenAlias_fingerprint", tokens.getTokenFP())
                .subscribe(result -> results.add((FingerprintDecryptionResult) result));
        sensor.authenticationFails();
        sensor.authenticationSucceeds();

        // The failed touch emits FAILED without ending the stream, so the success still arrives
        // second and carries the decrypted token.
        assertEquals(FingerprintResult.FAILED, results.get(0).getResult());
        assertEquals(FingerprintResult.AUTHENTICATED, results.get(1).getResult());
        assertEquals("api-token", results.get(1).getDecrypted());
    }
}
