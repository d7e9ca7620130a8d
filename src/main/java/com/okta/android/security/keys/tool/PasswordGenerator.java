/*
 * Builds 32-byte AES keys from a one-byte seed followed by 31 bytes of padding derived from the
 * device's ANDROID_ID, and uses them to wrap and later recover a keystore password.
 * encryptPasswordToString puts a fixed marker in front of the password bytes, encrypts them under
 * a key from a random seed and Base64-encodes the result. bruteForcePredictablePassword reverses
 * this by trying each of the 256 seeds from this class's iterator until the decrypted text starts
 * with the same marker. The padding is computed once and cached in a static field, so every
 * instance in the process shares the first value computed.
 */
package com.okta.android.security.keys.tool;

import com.okta.android.security.keys.KeyUtils;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.common.utilities.Log;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * Dagger2 injectable class to generate and manage passwords.
 */
public class PasswordGenerator implements Iterable<byte[]> {

    private static final String TAG = "PasswordGenerator";

    /**
     * Lazily filled by getPadding and never reset; being static, it keeps the ANDROID_ID-derived
     * bytes read by whichever instance asked first.
     */
    private static byte[] passwordPadding;

    private final CommonUtil commonUtil;
    private final KeyUtils keyUtils;

    @Inject
    public PasswordGenerator(CommonUtil commonUtil, KeyUtils keyUtils) {
        this.commonUtil = commonUtil;
        this.keyUtils = keyUtils;
    }

    private static void fillWithRandomBytes(byte[] passwordData) {
        SecureRandom random = new SecureRandom();
        random.nextBytes(passwordData);
    }

    /**
     * The password bytes become the AES key material unchanged, so a 32-byte password gives a
     * 256-bit key.
     */
    private SecretKey generateKey(byte[] password) {
        return new SecretKeySpec(password, "AES");
    }

    /**
     * Generate a 32 byte password that starts with the given bytes and is padded with bytes derived from the ANDROID_ID.
     *
     * @param uniqueToDevice The leading bytes of the password, at most 32.
     * @return The 32 byte password.
     */
    private byte[] generatePredictablePassword(byte[] uniqueToDevice) {
        // More than 32 bytes could not fit the fixed buffer below, and null has no length to pad.
        if (uniqueToDevice == null || uniqueToDevice.length > 32) {
            throw new IllegalArgumentException();
        }
        // Allocate a maximum of 32 bytes for the password
        ByteBuffer paddedPassword = ByteBuffer.allocate(32);
        // With the one-byte seeds used in this class, 1 seed byte plus 31 padding bytes fill the
        // 32-byte buffer exactly.
        paddedPassword.put(uniqueToDevice);

        // Pad the password with the device-specific padding if the password is smaller than 32 bytes
        if (uniqueToDevice.length < 32) {
            paddedPassword.put(getPadding());
        }
        return paddedPassword.array();
    }

    /**
     * Copies at most 31 decoded bytes into a zeroed array, so a shorter decode leaves the trailing
     * bytes zero; a longer one is cut to 31.
     */
    private byte[] getPadding() {
        if (passwordPadding != null) {
            return passwordPadding;
        }
        byte[] padding = new byte[31];
        String androidId = commonUtil.getAndroidId();
        try {
            byte[] armorDec = keyUtils.decodeBase64(androidId);
            System.arraycopy(armorDec, 0, padding, 0, Math.min(31, armorDec.length));
        } catch (IllegalArgumentException e) {
            // The ANDROID_ID is not valid base-64, so encode it first and decode that instead
            Log.d(TAG, "failed to decode ANDROID_ID to base-64");
            // Round-trips the raw string through keyUtils' Base64 encode and decode so a byte
            // array is still obtained when the ID itself is not Base64.
            String armorEnc = keyUtils.getBase64String(androidId);
            byte[] armorDec = keyUtils.decodeBase64(armorEnc);
            System.arraycopy(armorDec, 0, padding, 0, Math.min(31, armorDec.length));
        }
        passwordPadding = padding;
        return passwordPadding;
    }

    /**
     * Expects Base64 of IV followed by ciphertext, as produced from encryptPasswordToString's
     * output, and returns the recovered password bytes Base64-encoded.
     */
    public String bruteForcePredictablePassword(String encodedEncryptedData) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        Iterator<byte[]> iterator = iterator();
        byte[] encryptedDataAndIv = keyUtils.decodeBase64(encodedEncryptedData);
        Cipher decrypter = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // AES has a 16-byte block, so the first 16 decoded bytes are the IV and everything after
        // is ciphertext.
        int ivLength = decrypter.getBlockSize();
        byte[] ivParamsData = new byte[ivLength];
        System.arraycopy(encryptedDataAndIv, 0, ivParamsData, 0, ivLength);
        IvParameterSpec algoParams = new IvParameterSpec(ivParamsData);

        int cipherByteLength = encryptedDataAndIv.length - ivLength;
        byte[] cipherBytes = new byte[cipherByteLength];
        System.arraycopy(encryptedDataAndIv, ivLength, cipherBytes, 0, cipherByteLength);

        // Seeds run 0 to 255 in order; a BadPaddingException means that key is wrong, so the loop
        // moves to the next seed.
        while (iterator.hasNext()) {
            byte[] password = iterator.next();
            SecretKey candidateKey = generateKey(password);

            byte[] decryptedData;
            try {
                decryptedData = keyUtils.decrypt(cipherBytes, algoParams, decrypter, candidateKey);
            } catch (BadPaddingException e) {
                continue;
            }
            String decryptedDataString = keyUtils.encodeToDefaultCharset(decryptedData);
            // A wrong key can still yield valid padding by chance, so only the marker confirms the
            // right seed. Example: 39 decrypted bytes minus the 7-byte marker leave 32 password
            // bytes.
            if (decryptedDataString.startsWith("KEY0101")) {
                byte[] prefix = "KEY0101".getBytes();
                int keystorePasswordLength = decryptedData.length - prefix.length;
                byte[] keystorePasswordBytes = new byte[keystorePasswordLength];
                System.arraycopy(decryptedData, prefix.length, keystorePasswordBytes, 0, keystorePasswordLength);
                return keyUtils.encodeBase64(keystorePasswordBytes);
            }
        }
        // Reached only after all 256 candidate keys failed.
        throw new KeyStoreException("Failed to generate keystore password");
    }

    public String encryptPasswordToString(byte[] passwordBytes) throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // A fresh random seed is drawn each call, so the key is not stored anywhere; recovery
        // depends on trying every seed.
        SecretKey predictableKey = generateKey(generatePredictablePassword());
        byte[] passwordPrefix = "KEY0101".getBytes();
        ByteBuffer prefixedBuffer = ByteBuffer.allocate(passwordPrefix.length + passwordBytes.length);
        prefixedBuffer.put(passwordPrefix);
        prefixedBuffer.put(passwordBytes);
        byte[] encryptedPasswordBytes = keyUtils.encrypt(prefixedBuffer.array(), predictableKey);
        return keyUtils.encodeBase64(encryptedPasswordBytes);
    }

    /**
     * One random byte means at most 256 distinct keys for a given device padding.
     */
    public byte[] generatePredictablePassword() {
        byte[] seed = new byte[1];
        fillWithRandomBytes(seed);
        return generatePredictablePassword(seed);
    }

    /**
     * Fully random 32 bytes, with no seed or device padding involved.
     */
    public byte[] generateRandomPassword() {
        byte[] random = new byte[32];
        fillWithRandomBytes(random);
        return random;
    }

    @Override
    public Iterator<byte[]> iterator() {
        return new Iterator<byte[]>() {
            // 2 to the power 8 is 256, the number of distinct one-byte seeds.
            private final long entropyMax = (int) Math.pow(2d, 8d);
            private long entropyCount = 0;

            @Override
            public boolean hasNext() {
                return entropyCount < entropyMax;
            }

            @Override
            public byte[] next() {
                // The byte cast maps counts 128 to 255 onto negative values, so each of the 256
                // byte values is produced exactly once.
                byte[] seed = {(byte)entropyCount};
                entropyCount++;
                return generatePredictablePassword(seed);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
