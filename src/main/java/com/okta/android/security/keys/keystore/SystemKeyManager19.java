/*
 * Builds a legacy KeyPairGeneratorSpec describing a self-signed certificate whose subject common
 * name is the alias, then passes it with the alias and the caller's keyType to the inherited
 * three-argument generateKeyPair overload. The requested purposes are ignored, and every key type
 * is turned into RSA.
 */
package com.okta.android.security.keys.keystore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import javax.inject.Inject;
import javax.security.auth.x500.X500Principal;

public class SystemKeyManager19 extends SystemKeyManager {

    private final Context context;
    /**
     * Also handed to the superclass; here it supplies the certificate serial number.
     */
    private final Clock clock;

    @Inject
    public SystemKeyManager19(final Context context, final KeyUtils keyUtils, final Clock clock,
                              final CommonUtil commonUtil, final DbHandler dbHandler) {
        super(keyUtils, clock, commonUtil, dbHandler);
        this.context = context;
        this.clock = clock;
    }

    /**
     * Generate a KeyPair and store it in the system KeyStore
     *
     * @param alias   The key alias.
     * @param keySize The size of the key.
     * @param purposes Not used by this implementation.
     * @param keyType The type of the key.
     * @return The KeyPair
     */
    @Override
    public KeyPair generateKeyPair(final String alias, final int keySize,
                                   final Set<String> purposes, final String keyType)
            throws NoSuchProviderException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException {
        // Validity runs from 25 hours ago until ten years after that
        Calendar start = Calendar.getInstance();
        // Moving the start back 25 hours puts the validity start more than a day before the
        // current time.
        start.add(Calendar.HOUR, -25);
        Date startDate = start.getTime();
        // The same Calendar is moved on, so the end is ten years after the shifted start, not
        // after now: for a 25-hour shift, it falls 25 hours short of ten years from now.
        start.add(Calendar.YEAR, 10);
        Date endDate = start.getTime();

        // The serial number is the clock's milliseconds, so two keys generated in the same
        // millisecond get equal serials.
        KeyPairGeneratorSpec nonStrongBoxSpec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal(String.format("CN=%s, O=ExampleCorp, ST=CA, C=US", alias)))
                .setKeySize(keySize)
                .setKeyType(parseKeyType(keyType))
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setSerialNumber(BigInteger.valueOf(clock.currentTimeMillis()))
                .build();
        return generateKeyPair(alias, keyType, nonStrongBoxSpec);
    }

    private String parseKeyType(final String keyType) {
        // Every value, including an unknown one, maps to RSA; a null keyType makes the String
        // switch throw NullPointerException.
        switch (keyType) {
            case KeyProperties.KEY_ALGORITHM_RSA:
            default:
                return KeyProperties.KEY_ALGORITHM_RSA;
        }
    }
}
