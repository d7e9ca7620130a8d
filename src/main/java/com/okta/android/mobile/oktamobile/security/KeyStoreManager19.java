/*
 * Builds a KeyPairGeneratorSpec for a key alias and passes it, with the algorithm name, to the
 * inherited three-argument generateKeypair, which does the generation. The spec uses the alias as
 * the keystore alias, a validity window from now to one year ahead, and a serial number taken from
 * the inherited clock.
 */
package com.okta.android.mobile.oktamobile.security;

import android.annotation.TargetApi;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Implementation of {@link KeyStoreManager} that supports KitKat (API level 19).
 */
@TargetApi(19)
public class KeyStoreManager19 extends KeyStoreManager {
    private static final String TAG = KeyStoreManager19.class.getSimpleName();

    @Override
    public KeyPair generateKeypair(String id, int size, Set<Integer> extraPersistent,
                                   String algorithm) throws NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {

        // The start date is read before add moves the same Calendar forward, so start and end
        // differ by exactly one calendar year; reading it afterwards would make the two dates
        // equal.
        Calendar start = Calendar.getInstance();
        Date startDate = start.getTime();

        // Set the validity period to expire after 1 year
        start.add(Calendar.YEAR, 1);
        Date endDate = start.getTime();

        int keySize = size;

        return generateKeypair(
                id,
                algorithm,
                new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(id)
                        .setSubject(new X500Principal(
                                "CN=DevTrustBeta, O=Okta, ST=CA, C=US"))
                        .setKeySize(keySize)
                        .setKeyType(parseKeyType(algorithm))
                        .setStartDate(startDate).setEndDate(endDate)
                        .setSerialNumber(BigInteger.valueOf(clock.currentTimeMillis()))
                        .build());
    }

    /**
     * Every input, "RSA" or any other string, maps to "RSA"; a null algorithm throws
     * NullPointerException from the string switch.
     */
    private String parseKeyType(String algorithm) {
        switch (algorithm) {
            case "RSA":
            default:
                return "RSA";
        }
    }
}
