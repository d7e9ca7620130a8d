/*
 * Encrypts a token, or any string, with AES/CBC under a random 256-bit key kept in a
 * password-protected key store file in app-private storage. The key store password is a hex scrypt
 * hash of the user's password, salted with the value from deviceInfo.getAndroidId(). encryptToken
 * derives that hash, writes a fresh key store with a new key, loads the key back, encrypts, and
 * saves the Base64 result in preferences under "token". Decryption loads the key with the hashed
 * password and, if that yields nothing, retries with the raw password; a successful retry on the
 * stored token re-encrypts it under the hash. Calls on one instance share the keyStore and cipher
 * fields, which each operation replaces.
 */
package com.okta.android.mobile.oktamobile.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.utilities.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.inject.Inject;
import javax.inject.Named;

import org.spongycastle.crypto.generators.SCrypt;
import org.spongycastle.util.encoders.Hex;

/**
 * Utility class for performing operations on a token and storing/retrieving it from local storage.
 *
 * Uses AES encryption with a key kept in a key store protected by a hash of the user's password.
 */
public class SecureUtil {
    private static final String TAG = SecureUtil.class.getName();
    /**
     * Alias of the single entry the key store file ever holds; generateSecretKey writes it and
     * loadSecretKey reads it.
     */
    private static final String KEY_ALIAS = "tokenAlias";
    /**
     * Name of the key store file, opened through the application context's openFileInput and
     * openFileOutput, so it lives in app-private storage.
     */
    private static final String KEY_STORE_FILE = "token.keystore";

    private final CommonPreferences preferences;
    private final IOUtil ioUtil;
    private final DeviceInfoCollector deviceInfo;
    private final Clock clock;

    /**
     * Replaced by initializeKeyStore on every encrypt and decrypt path, then loaded either empty
     * in generateSecretKey or from KEY_STORE_FILE in loadSecretKey.
     */
    private KeyStore keyStore;
    /**
     * Set by initializeCipher and read by encrypt or decrypt straight after; both set it back to
     * null once doFinal succeeds.
     */
    private Cipher cipher;

    /**
     * preferences holds the Base64 token under the key "token", deviceInfo supplies the scrypt
     * salt, and clock is used only to time hashing.
     */
    @Inject
    public SecureUtil(@Named("OktaMobile_SharedPreferences") CommonPreferences preferences,
                      IOUtil ioUtil, DeviceInfoCollector deviceInfo, Clock clock) {
        this.preferences = preferences;
        this.ioUtil = ioUtil;
        this.deviceInfo = deviceInfo;
        this.clock = clock;
    }

    /**
     * Removes only the stored token; the key store file stays on disk.
     */
    public void clear() {
        preferences.removeKey("token");
    }

    public boolean hasToken() {
        return preferences.getString("token") != null;
    }

    /**
     * With no stored token the null reaches decrypt, which returns null, and the fallback returns
     * null too, so the result is null.
     */
    public String decryptToken(String password) {
        return decryptString(preferences.getString("token"), password);
    }

    /**
     * The hash comes first because it is the key store password. generateSecretKey then builds a
     * new store holding only a new key and overwrites the file, so anything encrypted under the
     * earlier key can no longer be read. If encryption returns null, false comes back and the
     * stored token is left unchanged.
     */
    public boolean encryptToken(String password, String token) {
        String hashedSecret = getScryptHash(password);
        initializeKeyStore();
        generateSecretKey(hashedSecret, KEY_ALIAS, KEY_STORE_FILE);
        // Reloads the key from the file just written instead of using the generated key object.
        String encryptedToken = encryptStringWithHash(token, hashedSecret);
        if (encryptedToken != null) {
            preferences.set("token", encryptedToken);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Uses whatever key is already in the key store file and creates none, so the result is null
     * when the file is missing or was written with another password.
     */
    public String encryptString(String data, String password) {
        String hashedSecret = getScryptHash(password);
        return encryptStringWithHash(data, hashedSecret);
    }

    /**
     * Tries the scrypt hash first, then the raw password, so it reads both key store formats.
     */
    public String decryptString(String encryptedData, String password) {
        String hashedSecret = getScryptHash(password);
        String decryptedData = decryptStringWithPassword(encryptedData, hashedSecret);
        // Null covers a wrong password, because loadKeyStore then fails and no key is loaded.
        if (TextUtils.isEmpty(decryptedData)) {
            // Fall back to the older format, keyed with the raw password
            decryptedData = decryptStringWithPassword(encryptedData, password);
            // The comparison limits re-encryption to the stored token; it calls encryptToken,
            // which generates a new key and rewrites the key store file.
            if (!TextUtils.isEmpty(decryptedData)
                    && TextUtils.equals(encryptedData, preferences.getString("token"))) {
                // We were able to read the stored token, now encrypt it again with the hashed password
                encryptToken(password, decryptedData);
            }
        }

        return decryptedData;
    }

    /**
     * Stores the string as given, without encryption or checks; decryptToken can read it only if
     * it is Base64 of IV plus ciphertext under the key in KEY_STORE_FILE.
     */
    public void saveEncryptedToken(String encryptedToken) {
        preferences.set("token", encryptedToken);
    }

    public String getEncryptedToken() {
        return preferences.getString("token");
    }

    /**
     * Writes the bytes under KEY_STORE_FILE, the same name loadKeyStore and keyStoreToDisk use.
     */
    public void saveKeyStoreFile(byte[] keyStoreFileBytes) {
        ioUtil.writeFileWithByteArray(KEY_STORE_FILE, keyStoreFileBytes);
    }

    public byte[] readKeyStoreFile() {
        return ioUtil.readFileToByteArray(KEY_STORE_FILE);
    }

    /**
     * scrypt with N = 16384, r = 8, p = 1 and a 32-byte output takes about 128·r·N = 16 MiB of
     * memory. The hex result is 64 characters and serves as a password, not as a raw key. The
     * password bytes use the platform default charset.
     */
    private String getScryptHash(String password) {
        int cpuAndMemoryCost = 16384;
        int blockSize = 8;
        int parallelizationValue = 1;
        int outputLength = 32;

        // Start and end times are only logged, as the hashing duration.
        long start = clock.currentTimeMillis();

        String salt = deviceInfo.getAndroidId();
        byte[] hashedBytes = SCrypt.generate(password.getBytes(), salt.getBytes(), cpuAndMemoryCost,
                blockSize, parallelizationValue, outputLength);

        long end = clock.currentTimeMillis();

        Log.d(TAG, "Time to generate hash::" + (end - start));

        // Return the hex string encoding of the binary output
        return new String(Hex.encode(hashedBytes));
    }

    /**
     * The password parameter receives the scrypt hash. The key is loaded from the file on every
     * call.
     */
    private String encryptStringWithHash(String stringToEncrypt, String password) {
        initializeKeyStore();
        SecretKey secretKey = loadSecretKey(password, KEY_ALIAS, KEY_STORE_FILE);
        if (secretKey == null) {
            return null;
        }
        byte[] cipherText = encrypt(stringToEncrypt, secretKey);
        return encodeToBase64(cipherText);
    }

    /**
     * Returns the IV followed by the ciphertext, or null on any failure. Example: a 5-byte
     * plaintext pads to one 16-byte block, giving 16 + 16 = 32 bytes, which become 44 Base64
     * characters plus the line break that Base64.DEFAULT adds.
     */
    private byte[] encrypt(String plainText, SecretKey secretKey) {
        if (plainText == null || secretKey == null) {
            return null;
        }
        // A new random IV on every call, so encrypting the same text twice gives different output.
        byte[] iv = initializeCipher(Cipher.ENCRYPT_MODE, secretKey, null, true);
        if (cipher == null) {
            return null;
        }

        // Convert message string into a byte array
        byte[] plainTextBytes = plainText.getBytes(Charset.forName("UTF-8"));

        // Encrypt the message bytes
        byte[] cipherTextBytes;
        try {
            cipherTextBytes = cipher.doFinal(plainTextBytes);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "Size of the resulting bytes is not a multiple of the cipher block size", e);
            return null;
        } catch (BadPaddingException e) {
            Log.e(TAG, "Padding of the data does not match the padding scheme", e);
            return null;
        }

        // Put the IV bytes and encrypted message bytes in a buffer
        byte[] ivPlusCipherTextBytes = new byte[iv.length + cipherTextBytes.length];
        System.arraycopy(iv, 0, ivPlusCipherTextBytes, 0, iv.length);
        System.arraycopy(cipherTextBytes, 0, ivPlusCipherTextBytes, iv.length, cipherTextBytes.length);

        this.cipher = null;
        return ivPlusCipherTextBytes;
    }

    /**
     * The password is the scrypt hash on the first attempt and the raw password on the fallback
     * attempt from decryptString.
     */
    private String decryptStringWithPassword(String stringToDecrypt, String password) {
        initializeKeyStore();
        SecretKey secretKey = loadSecretKey(password, KEY_ALIAS, KEY_STORE_FILE);
        if (secretKey == null) {
            return null;
        }
        byte[] cipherText = decodeFromBase64(stringToDecrypt);
        return decrypt(cipherText, secretKey);
    }

    /**
     * cipherText must be at least one block long: its first getBlockSize() bytes (16 for AES) are
     * the IV and the rest is decrypted.
     */
    private String decrypt(byte[] cipherText, SecretKey secretKey) {
        if (cipherText == null || secretKey == null) {
            return null;
        }
        // The IV is the first block of the cipher text
        initializeCipher(Cipher.DECRYPT_MODE, secretKey, cipherText, false);
        if (cipher == null) {
            return null;
        }
        // ivSize is the byte count after the first block; for a 32-byte input, 32 − 16 = 16.
        int ivSize = cipherText.length - cipher.getBlockSize();
        byte[] ivPlusCipherTextBytes = new byte[ivSize];
        System.arraycopy(cipherText, cipher.getBlockSize(), ivPlusCipherTextBytes, 0, ivPlusCipherTextBytes.length);

        // Decrypt the message
        byte[] plainText;
        try {
            plainText = cipher.doFinal(ivPlusCipherTextBytes);
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "Size of the resulting bytes is not a multiple of the cipher block size", e);
            return null;
        } catch (BadPaddingException e) {
            Log.e(TAG, "Padding of the data does not match the padding scheme", e);
            return null;
        }

        this.cipher = null;
        return new String(plainText, Charset.forName("UTF-8"));
    }

    /**
     * Null passes through as null, and Base64.DEFAULT accepts the line breaks that encodeToBase64
     * adds.
     */
    private byte[] decodeFromBase64(String plainText) {
        byte[] decodedText = null;
        if (plainText != null) {
            decodedText = Base64.decode(plainText, Base64.DEFAULT);
        }
        return decodedText;
    }

    /**
     * Each call creates a new, unloaded store of the platform default type. It must be loaded
     * through loadKeyStore before any entry is read or set.
     */
    private boolean initializeKeyStore() {
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        } catch (KeyStoreException e) {
            Log.e(TAG, "KeyStore could not be created", e);
            return false;
        }
        return true;
    }

    /**
     * With generateIV true, a random IV of one block (16 bytes for AES) is made; otherwise the
     * first block of iv is copied. Returns the IV, or null on failure.
     */
    private byte[] initializeCipher(int mode, SecretKey key, byte[] iv, boolean generateIV) {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No provider for the suggested transformation.", e);
            return null;
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "No provider for the suggested padding scheme.", e);
            return null;
        }

        IvParameterSpec ivSpec;
        byte[] ivBytes;
        if (generateIV) {
            SecureRandom random = new SecureRandom();
            ivBytes = new byte[cipher.getBlockSize()];
            random.nextBytes(ivBytes);
        } else {
            ivBytes = new byte[cipher.getBlockSize()];
            System.arraycopy(iv, 0, ivBytes, 0, ivBytes.length);
        }
        ivSpec = new IvParameterSpec(ivBytes);

        try {
            cipher.init(mode, key, ivSpec);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Key could not be used to initialize this cipher instance.", e);
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "The specified parameters are inappropriate for this cipher.", e);
            return null;
        }
        return ivBytes;
    }

    /**
     * Base64.DEFAULT wraps lines at 76 characters and ends with a newline.
     */
    private String encodeToBase64(byte[] bytes) {
        String encodedText = null;
        if (bytes != null) {
            encodedText = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return encodedText;
    }

    /**
     * Needs initializeKeyStore first. It creates a new AES-256 key, loads the store empty, stores
     * the key under the alias with the same password as the store, and writes the whole store to
     * keyStoreFile. Returns the key, or null if any step fails.
     */
    private SecretKey generateSecretKey(String fileStorePassword, String alias, String keyStoreFile) {
        String safePassword = encodeToDefaultCharset(fileStorePassword);
        String safeAlias = encodeToDefaultCharset(alias);
        int keySize = 256;
        SecretKey secretKey;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(keySize);
            secretKey = keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "AES is not a supported algorithm", e);
            return null;
        }

        // A null file name makes loadKeyStore call load(null, …), which starts an empty store and
        // discards earlier entries.
        if(!loadKeyStore(null, safePassword)) {
            return null;
        }
        KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(safePassword.toCharArray());
        KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(secretKey);
        try {
            keyStore.setEntry(safeAlias, secretKeyEntry, protection);
        } catch (KeyStoreException e) {
            Log.e(TAG, "Key store is not initialized.", e);
            return null;
        }
        // openFileOutput in keyStoreToDisk truncates the file, so the previous store and key are
        // replaced.
        if(!keyStoreToDisk(keyStoreFile, safePassword)) {
            return null;
        }
        return secretKey;
    }

    /**
     * A wrong password fails while loading the store, before getEntry; the entry is then opened
     * with the same password it was stored with.
     */
    private SecretKey loadSecretKey(String fileStorePassword, String alias, String keyStoreFile) {
        if (!loadKeyStore(keyStoreFile, fileStorePassword)) {
            return null;
        }
        String safePassword = encodeToDefaultCharset(fileStorePassword);
        String safeAlias = encodeToDefaultCharset(alias);
        KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(safePassword.toCharArray());
        KeyStore.SecretKeyEntry secretKeyEntry;
        try {
            secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(safeAlias, protection);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Required algorithm is unavailable.", e);
            return null;
        } catch (UnrecoverableEntryException e) {
            Log.e(TAG, "The entry could not be recovered", e);
            return null;
        } catch (KeyStoreException e) {
            Log.e(TAG, "KeyStore is not initialized", e);
            return null;
        }

        return secretKeyEntry.getSecretKey();
    }

    /**
     * A null keyStoreFile loads an empty store; otherwise the file is read. Returns false if the
     * file is missing, loading fails, or closing the stream fails, even after a successful load.
     */
    private boolean loadKeyStore(String keyStoreFile, String password) {
        FileInputStream fileInputStream = null;
        String safePassword = encodeToDefaultCharset(password);
        if(keyStoreFile != null){
            try {
                fileInputStream = OktaApp.getContext().openFileInput(keyStoreFile);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "File could not be found", e);
                return false;
            }
        }
        boolean closed = true;
        try {
            keyStore.load(fileInputStream, safePassword.toCharArray());
        } catch (IOException e) {
            // Thrown for a wrong password or unreadable key store data
            return false;
        } catch (CertificateException e) {
            Log.e(TAG, "Could not load certificates", e);
            return false;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No Algorithm", e);
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "FileInputStream close failed.", e);
                    closed = false;
                }
            }
        }
        return closed;
    }

    /**
     * Writes with MODE_PRIVATE, replacing the file. Returns false on any failure, including
     * failure to close.
     */
    private boolean keyStoreToDisk(String keyStoreFile, String password) {
        String safePassword = encodeToDefaultCharset(password);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = OktaApp.getContext().openFileOutput(keyStoreFile, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File could not be found", e);
            return false;
        }
        boolean closed = true;
        try {
            keyStore.store(fileOutputStream, safePassword.toCharArray());
        } catch (IOException e) {
            Log.e(TAG, "Could not read from file stream", e);
            return false;
        } catch (CertificateException e) {
            Log.e(TAG, "Could not load certificates", e);
            return false;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No Algorithm", e);
            return false;
        } catch (KeyStoreException e) {
            Log.e(TAG, "Key store not initialized", e);
            return false;
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "FileOutputStream close failed.", e);
                closed = false;
            }
        }
        return closed;
    }

    private String encodeToDefaultCharset(String string) {
        return encodeToCharset(string, "UTF-8");
    }

    /**
     * The string's bytes in the platform default charset are decoded as the given encoding. On
     * Android the default is UTF-8, so the text comes back unchanged; null gives null.
     */
    private String encodeToCharset(String string, String encoding) {
        String encodedString = null;
        if (string != null) {
            byte[] bytes = string.getBytes();
            String charsetString = encoding;
            Charset charset = Charset.forName(charsetString);
            encodedString = new String(bytes, charset);
        }
        return encodedString;
    }
}
