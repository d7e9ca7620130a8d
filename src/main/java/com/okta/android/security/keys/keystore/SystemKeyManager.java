/*
 * Creates, reads and deletes key pairs held in the Android keystore, and records key metadata
 * through DbHandler. The three-argument generateKeyPair gets a KeyPairGenerator from the
 * "AndroidKeyStore" provider, generates the pair, then posts a KeyMetadata row stamped with the
 * clock time, OS version and app version. That write runs on DbHandler's background thread, so it
 * can finish after the key call returns. getKeypair reloads the keystore, takes the private key by
 * alias and rebuilds the pair from the certificate's public key. Subclasses supply the
 * four-argument generateKeyPair that the one-argument form delegates to.
 */
package com.okta.android.security.keys.keystore;

import android.util.Log;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.KeyUtils;
import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.android.security.keys.keystore.storage.KeyMetadata;
import com.okta.lib.android.common.utilities.Clock;
import com.okta.lib.android.common.utilities.CommonUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashSet;
import java.util.Set;

/**
 * Key manager for {@link java.security.KeyPair}s backed by the {@link KeyStore}
 * "AndroidKeyStore" type.
 */
@SuppressWarnings("WeakerAccess")
public abstract class SystemKeyManager implements KeyManager {

    private static final String TAG = SystemKeyManager.class.getSimpleName();

    private final KeyUtils keyUtils;

    private final Clock clock;

    private final CommonUtil commonUtil;

    private final DbHandler dbHandler;

    protected SystemKeyManager(KeyUtils keyUtils,
                               Clock clock,
                               CommonUtil commonUtil,
                               DbHandler dbHandler) {
        this.keyUtils = keyUtils;
        this.clock = clock;
        this.commonUtil = commonUtil;
        this.dbHandler = dbHandler;
    }

    /**
     * Looks up the certificate for an alias directly, then falls back to the alias's private key
     * entry, read with no protection parameter. If there is no entry at all, it throws
     * KeyNotFoundException. If an entry exists but has no certificate, it throws
     * GeneralSecurityException, which getKeypair wraps into KeyNotFoundException.
     */
    private Certificate getCertificateInternal(KeyStore keyStore, String alias)
            throws KeyNotFoundException, GeneralSecurityException {
        Certificate certificate = keyStore.getCertificate(alias);

        if (certificate == null) {
            KeyStore.PrivateKeyEntry privateKeyEntry;
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(alias, null);
            if (privateKeyEntry == null) {
                throw new KeyNotFoundException();
            }
            certificate = privateKeyEntry.getCertificate();
        }

        if (certificate == null) {
            throw new GeneralSecurityException("Unable to retrieve certificate");
        }

        return certificate;
    }

    @Override
    public void clearEntry(String alias) throws KeystoreLockedException, KeyStoreException {
        Log.d(TAG, "Clearing key with alias " + alias);
        // The keystore entry is removed synchronously, while the metadata delete below is only
        // queued on DbHandler's worker thread. If getKeyStore throws, the metadata row is left in
        // place.
        getKeyStore().deleteEntry(alias);
        dbHandler.clearKeyMetadata(alias);
    }

    @Override
    public KeyPair generateKeyPair(String alias)
            throws InvalidAlgorithmParameterException,
            NoSuchAlgorithmException,
            NoSuchProviderException {
        // The default is a 2048-bit RSA key with an empty digest set, handed to the subclass's
        // four-argument overload.
        return generateKeyPair(alias, 2048, new HashSet<String>(), "RSA");
    }

    public abstract KeyPair generateKeyPair(String alias,
                                            int keySize,
                                            Set<String> digests,
                                            String algorithm)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException;

    public KeyPair generateKeyPair(String alias,
                                   String algorithmName,
                                   AlgorithmParameterSpec spec)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException {
        // The algorithm name is mapped by KeyUtils before lookup, and the "AndroidKeyStore"
        // provider keeps the generated key inside the system keystore.
        KeyPairGenerator gen = KeyPairGenerator.getInstance
                (keyUtils.parseKeyPairGeneratorAlgorithm(algorithmName),
                        "AndroidKeyStore");
        gen.initialize(spec);
        Log.v(TAG, "Successfully initialized AndroidKeyStore " +
                "KeyPairGenerator");

        KeyPair keyPairResult = gen.generateKeyPair();

        // One timestamp is passed for both of the first two KeyMetadata arguments. The row is
        // written asynchronously, so a read right after this returns may not see it. A failed
        // insert, such as one repeating an alias already in the table, does not reach this caller.
        long timeCreated = clock.currentTimeMillis();
        dbHandler.postKeyMetadata(new KeyMetadata(
                timeCreated,
                timeCreated,
                alias,
                KeyManagerType.SYSTEM,
                commonUtil.getOSVersionInt(),
                commonUtil.getAppVersion()
        ));
        return keyPairResult;
    }

    protected KeyStore getKeyStore() throws KeystoreLockedException, KeyStoreException {
        // A fresh KeyStore object is created and loaded on each call, since an AndroidKeyStore
        // instance must be loaded, here with a null parameter, before it is used.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (IOException | CertificateException | NoSuchAlgorithmException ex) {
            // if the AndroidKeyStore failed to init, then bail
            Log.v(TAG, "failed to open the system keystore");
            // Every load failure is reported as KeystoreLockedException, with the original
            // exception as its cause.
            throw new KeystoreLockedException(ex);
        }

        return keyStore;
    }

    @Override
    public KeyPair getKeypair(String alias) throws KeyNotFoundException,
            KeystoreLockedException, KeyStoreException {
        KeyStore keyStore = getKeyStore();
        // check to see if the private key is accessible ( since we
        // might be in the middle of a new enrollment ), we want to
        // wrap the Exceptions here, and handle them in a module specific way
        PrivateKey privateKey;
        try {
            // getKey returns null when the alias has no key, and that case is turned into
            // KeyNotFoundException below. Lookup failures are wrapped the same way, so callers
            // handle one exception type.
            privateKey = (PrivateKey) keyStore.getKey(alias, null);
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException e) {
            throw new KeyNotFoundException(e);
        }
        if (privateKey == null) {
            throw new KeyNotFoundException (
                    new Exception("Private key not found; might be new enrollment")
                );
        }
        PublicKey publicKey;
        try {
            // The public key comes from the certificate, because getKey above only yields the
            // private key.
            publicKey = getCertificateInternal(keyStore, alias).getPublicKey();
        } catch (GeneralSecurityException e) {
            throw new KeyNotFoundException(e);
        }

        return new KeyPair(publicKey, privateKey);
    }
}
