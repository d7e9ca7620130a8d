package com.okta.android.security.keys;

import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.okta.lib.android.common.utilities.CommonUtil;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.inject.Inject;

/**
 * Base-64, charset and AES helpers shared by the key managers and the password generator.
 */
public class KeyUtils {

    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    @Inject
    public KeyUtils(CommonUtil commonUtil) {
    }

    /**
     * @throws IllegalArgumentException if the text is not valid base-64
     */
    public byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }

    public String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Base-64 of the text's bytes in the default charset.
     */
    public String getBase64String(String text) {
        return encodeBase64(text.getBytes(Charset.defaultCharset()));
    }

    public String encodeToDefaultCharset(byte[] data) {
        return new String(data, Charset.defaultCharset());
    }

    public String encodeToDefaultCharset(String text) {
        return encodeToDefaultCharset(text.getBytes(Charset.defaultCharset()));
    }

    public byte[] decrypt(byte[] cipherBytes, AlgorithmParameterSpec params, Cipher decrypter,
                          SecretKey key) throws InvalidKeyException,
            InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        decrypter.init(Cipher.DECRYPT_MODE, key, params);
        return decrypter.doFinal(cipherBytes);
    }

    /**
     * AES-CBC with a random IV; the result is the IV followed by the cipher text, the layout
     * {@link #decrypt} callers split.
     */
    public byte[] encrypt(byte[] data, SecretKey key) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        Cipher encrypter = Cipher.getInstance(AES_TRANSFORMATION);
        encrypter.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = encrypter.getIV();
        byte[] cipherBytes = encrypter.doFinal(data);
        return ByteBuffer.allocate(iv.length + cipherBytes.length).put(iv).put(cipherBytes).array();
    }

    /**
     * EC stays EC; every other name maps to RSA.
     */
    public String parseKeyPairGeneratorAlgorithm(String algorithm) {
        if (KeyProperties.KEY_ALGORITHM_EC.equals(algorithm)) {
            return KeyProperties.KEY_ALGORITHM_EC;
        }
        return KeyProperties.KEY_ALGORITHM_RSA;
    }

    /**
     * Base-64 of the key's X.509 SubjectPublicKeyInfo encoding.
     */
    public String publicKeyToString(String algorithm, PublicKey publicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        X509EncodedKeySpec spec = KeyFactory.getInstance(algorithm)
                .getKeySpec(publicKey, X509EncodedKeySpec.class);
        return encodeBase64(spec.getEncoded());
    }
}
