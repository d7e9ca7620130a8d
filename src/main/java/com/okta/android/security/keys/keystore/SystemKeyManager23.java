/*
 * Builds an Android Keystore KeyGenParameterSpec for an RSA key pair under the given alias and
 * passes it, with the algorithm name, to the inherited three-argument generateKeyPair. The key may
 * sign, verify, encrypt and decrypt, uses PKCS#1 padding for signatures and encryption, allows
 * SHA-256, SHA-384 and SHA-512 digests and needs no user authentication. Its certificate and key
 * validity run from now to one year ahead, and the certificate serial number comes from the
 * injected clock.
 */
package com.okta.android.security.keys.keystore;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.okta.android.security.keys.KeyUtils;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.lib.android.common.utilities.Clock;
import com.okta.lib.android.common.utilities.CommonUtil;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import javax.inject.Inject;
import javax.security.auth.x500.X500Principal;

/**
 * Implementation of {@link SystemKeyManager} that includes support for Marshmallow (API level 23).
 */
@TargetApi(23)
public class SystemKeyManager23 extends SystemKeyManager {

    /**
     * Also passed to the superclass, but held here because generateKeyPair reads it for the serial
     * number.
     */
    private final Clock clock;

    @Inject
    public SystemKeyManager23(final KeyUtils keyUtils, final Clock clock,
                              final CommonUtil commonUtil, final DbHandler dbHandler) {
        super(keyUtils, clock, commonUtil, dbHandler);
        this.clock = clock;
    }

    @Override
    public KeyPair generateKeyPair(String id, int size, Set<String> digests,
                                   String algorithm) throws NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        // getTime captures the current instant before add advances the Calendar, giving a start of
        // now and an end one calendar year later.
        Calendar start = Calendar.getInstance();
        Date startDate = start.getTime();

        // Set the validity period to expire after 1 year
        start.add(Calendar.YEAR, 1);
        Date endDate = start.getTime();

        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(id,
                KeyProperties.PURPOSE_SIGN |
                        KeyProperties.PURPOSE_VERIFY |
                        KeyProperties.PURPOSE_DECRYPT |
                        KeyProperties.PURPOSE_ENCRYPT)
                .setCertificateSubject(new X500Principal("CN=DevTrustBeta, O=ExampleCorp, ST=CA, C=US"))
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setDigests(
                        KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA384,
                        KeyProperties.DIGEST_SHA512
                )
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setUserAuthenticationRequired(false);

        int keySize = size;

        // F4 is the public exponent 65537; the spec's size and setKeySize both come from keySize,
        // so they agree. After the origination end date the key can no longer sign or encrypt, and
        // two keys made in the same millisecond get the same serial number.
        builder.setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4))
                .setKeySize(keySize)
                .setCertificateNotBefore(startDate)
                .setKeyValidityStart(startDate)
                .setKeyValidityForOriginationEnd(endDate)
                .setCertificateNotAfter(endDate)
                .setCertificateSerialNumber(BigInteger.valueOf(clock.currentTimeMillis()));

        return generateKeyPair(id, algorithm, builder.build());
    }
}
