/*
 * Creates, looks up and deletes keypairs held in the AndroidKeyStore provider, and records a
 * metadata entry with alias and creation time for each key it generates. The public
 * generateKeypair overloads build a KeyGenParameterSpec and pass it to the protected
 * three-argument overload, which is the only code here that adds metadata. Lookups go through
 * getKeystoreEntry, which loads a fresh KeyStore on each call and reports absent or non-private
 * entries as KeyNotFoundException. checkForKeyLoss joins the two halves: it compares stored
 * metadata with the keystore and replaces each lost key with a new, randomly aliased one.
 */
package com.okta.android.mobile.oktamobile.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.android.mobile.oktamobile.security.keystorage.KeyDataType;
import com.okta.android.mobile.oktamobile.security.keystorage.KeyMetadata;
import com.okta.android.mobile.oktamobile.security.keystorage.KeyMetadataStorage;
import com.okta.android.mobile.oktamobile.security.keystorage.KeystoreType;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.lib.android.common.utilities.Log;

import java.io.IOException;
import java.math.BigInteger;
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
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.security.auth.x500.X500Principal;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.cert.CertIOException;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Manages keypairs stored in the Android keystore and keeps track of their metadata.
 */
public class KeyStoreManager {

    private static final String TAG = "KeyStoreManager";

    /**
     * Holds the metadata records: generateKeypair adds to it and checkForKeyLoss deletes from it,
     * keeping it in step with the keystore.
     */
    private final KeyMetadataStorage keyMetadataStorage;
    /**
     * Supplies creation timestamps, certificate serial numbers and the lost-key age.
     */
    private final Clock clock;
    private final IOUtil ioUtil;

    @Inject
    public KeyStoreManager(final KeyMetadataStorage keyMetadataStorage, final Clock clock, final IOUtil ioUtil) {
        this.keyMetadataStorage = keyMetadataStorage;
        this.clock = clock;
        this.ioUtil = ioUtil;
    }

    /**
     * Gets a KeyStore using the Android system-wide KeyStore
     * @return the Android built-in keyStore
     */
    private KeyStore getKeyStore() throws KeystoreLockedException, KeyStoreException {
        // Each call gets and loads a new instance, because a KeyStore cannot be read before load.
        // Load failures become KeystoreLockedException so that callers can tell them apart from
        // missing keys.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (IOException | CertificateException | NoSuchAlgorithmException e) {
            Log.v(TAG, "failed to open the system keystore");
            throw new KeystoreLockedException(e);
        }
        return keyStore;
    }

    private void storeNewKey() {
        // A random UUID gives each replacement key a fresh alias instead of reusing the alias of a
        // deleted entry.
        final String newAlias = UUID.randomUUID().toString();

        try {
            generateKeypair(newAlias);
        } catch (Exception e) {
            Log.w(TAG, "Unable to generate or store key", e);
        }
    }

    /**
     * Checks if we have lost any of our keystored keypairs, logs some information
     */
    public void checkForKeyLoss() {
        List<KeyMetadata> allKeys = keyMetadataStorage.getAll();

        // With no metadata at all, one key is generated so that later calls have something to
        // check, and the method returns without examining anything else.
        if (allKeys.isEmpty()) {
            Log.d(TAG, "No key stored yet, putting a new key into storage for testing");
            storeNewKey();
            return;
        }
        for (KeyMetadata keyMetadata : allKeys) {
            try {
                // Only whether the lookup throws matters; the returned pair is discarded.
                getKeypair(keyMetadata.getAlias());
                Log.i(TAG, "Successfully found stored key");
            } catch (KeystoreLockedException ex) {
                // A locked keystore says nothing about whether the key exists, so its metadata is
                // kept and the key is checked again on a later call.
                Log.w(TAG, "Unable to check for a key because the keystore was locked", ex);
            } catch (KeyNotFoundException ex) {
                // Gives the age of the lost key: for example, created at 1,000,000 ms and checked
                // at 1,600,000 ms, the log reports 600000 milliseconds.
                final long keyDuration = clock.currentTimeMillis() - keyMetadata.getDateCreated();

                Log.w(TAG, "Lost a key after " + keyDuration + " milliseconds", ex);

                // The stale entry is removed before the replacement is generated, and
                // generateKeypair records the replacement's own metadata. Each lost key therefore
                // leads to exactly one replacement attempt.
                keyMetadataStorage.deleteKeyEntry(keyMetadata.getAlias());
                storeNewKey();
            } catch (KeyStoreException ex) {
                Log.w(TAG, "Error when checking the keystore", ex);
            }
        }
    }

    public void clearKeystore() throws KeystoreLockedException, KeyStoreException {
        Log.d(TAG, "Clearing the keystore");
        // Deletes every alias in the AndroidKeyStore, not only the tracked ones, and leaves the
        // metadata untouched, so a later checkForKeyLoss sees each tracked key as lost.
        KeyStore keyStore = getKeyStore();
        Enumeration<String> allAliases = keyStore.aliases();
        while (allAliases.hasMoreElements()) {
            String alias = allAliases.nextElement();
            keyStore.deleteEntry(alias);
            Log.v(TAG, "deleted key with alias: " + alias);
        }
    }

    public X509Certificate createCertificate(KeyPair keyPair, Set extensions, X500Name x500Name) throws CertificateException, CertIOException, OperatorCreationException {
        // The current time in milliseconds is the serial number, so two certificates built in the
        // same millisecond share one.
        BigInteger serialNum = BigInteger.valueOf(clock.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        final Date startDate = calendar.getTime();
        // The validity runs for one calendar year starting now.
        calendar.add(Calendar.YEAR, 1);
        final Date endDate = calendar.getTime();
        // Issuer and subject are the same name, and below the pair's own private key signs the
        // certificate, making it self-signed.
        final X509v3CertificateBuilder x509v3CertificateBuilder = new JcaX509v3CertificateBuilder(x500Name, serialNum,
                startDate,
                endDate,
                x500Name,
                keyPair.getPublic());
        // The key usage extension is non-critical and limited to digital signature and data
        // encipherment.
        x509v3CertificateBuilder.addExtension(Extension.keyUsage, false, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.dataEncipherment));

        // The signature algorithm is fixed to SHA256withRSA whatever the pair's key type.
        final ContentSigner certSigner = new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate());

        final X509CertificateHolder certificateHolder = x509v3CertificateBuilder.build(certSigner);
        // Converts the SpongyCastle holder into a standard java.security X509Certificate.
        return new JcaX509CertificateConverter().getCertificate(certificateHolder);
    }

    public KeyPair generateKeypair(final String alias) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Defaults to a 2048-bit RSA key with an empty extension set.
        final int keySize = 2048;

        return generateKeypair(alias, keySize, new HashSet<>(), "RSA");
    }

    public KeyPair generateKeypair(final String alias, final int keySize, final Set xtdKeyUsageExtensions, final String algorithm) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // The same one-year window is used for both the certificate dates and the key's validity
        // for origination.
        final Calendar calendar = Calendar.getInstance();
        final Date startDate = calendar.getTime();
        calendar.add(Calendar.YEAR, 1);
        final Date endDate = calendar.getTime();

        // The key allows decrypt, sign, encrypt and verify, with PKCS#1 padding for signatures and
        // for encryption and with SHA-256/384/512 digests. It needs no user authentication. The
        // RSA parameter spec fixes the public exponent at F4 (65537) and repeats keySize.
        final KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_VERIFY)
                .setCertificateSubject(new X500Principal("CN=DevTrustBeta, O=ExampleOrg, ST=CA, C=US"))
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setUserAuthenticationRequired(false)
                .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4))
                .setKeySize(keySize)
                                        .setCertificateNotBefore(startDate)
                                        .setKeyValidityStart(startDate)
                                        .setKeyValidityForOriginationEnd(endDate)
                                        .setCertificateNotAfter(endDate)
                .setCertificateSerialNumber(BigInteger.valueOf(clock.currentTimeMillis()))
                .build();

        return generateKeypair(alias, algorithm, spec);
    }

    protected KeyPair generateKeypair(String alias, String algorithm, AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Binding the generator to the AndroidKeyStore provider creates and stores the private key
        // inside the keystore under the spec's alias. The algorithm string passes through
        // parseKeyPairGeneratorAlgorithm, so any value other than EC becomes RSA.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(parseKeyPairGeneratorAlgorithm(algorithm), "AndroidKeyStore");
        generator.initialize(spec);

        Log.v(TAG, "Successfully initialized AndroidKeyStore KeyPairGenerator");

        final KeyPair keyResult = generator.generateKeyPair();

        // Stamps the metadata with the current time, which checkForKeyLoss later uses to report
        // the age of a lost key. This runs only if generateKeyPair did not throw.
        final KeyMetadata metadata = new KeyMetadata(alias, KeyDataType.RSA, KeystoreType.PUBLIC_API, clock.currentTimeMillis());

        keyMetadataStorage.addKeyEntry(metadata);

        return keyResult;
    }

    /**
     * Generates an arbitrary keypair for cryptographic use
     *
     * @param keyType the key type, in the format of KeyProperties
     * @param keyLength the length, in bits, of the key
     * @return the keypair
     * @throws NoSuchAlgorithmException if keyType is not a supported type
     */
    public KeyPair generateNonTEEKeypair(final String keyType, final int keyLength)
            throws NoSuchAlgorithmException {
        // Uses the default provider rather than AndroidKeyStore, so the pair is not stored in the
        // keystore and no metadata is recorded.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(parseKeyPairGeneratorAlgorithm(keyType));
        // keyLength is the key size in bits, for example 2048 for RSA.
        keyPairGenerator.initialize(keyLength);
        return keyPairGenerator.generateKeyPair();
    }

    public KeyPair getKeypair(final String alias) throws KeyNotFoundException, KeystoreLockedException, KeyStoreException {
        // The public key is read from the certificate stored with the private key entry.
        KeyStore.PrivateKeyEntry keyEntry = getKeystoreEntry(alias);
        PublicKey publicKey = keyEntry.getCertificate().getPublicKey();
        PrivateKey privateKey = keyEntry.getPrivateKey();

        return new KeyPair(publicKey, privateKey);
    }

    public KeyStore.PrivateKeyEntry getKeystoreEntry(final String alias) throws KeyNotFoundException, KeystoreLockedException, KeyStoreException {
        KeyStore.Entry entry;

        try {
            // Passes no protection parameter for the entry. Algorithm or recovery failures are
            // reported as a missing key.
            entry = getKeyStore().getEntry(alias, null);
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException e) {
            throw new KeyNotFoundException(e);
        }

        // A null entry (alias absent) and any entry that is not a private key entry both end in
        // KeyNotFoundException, which checkForKeyLoss treats as a lost key.
        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            if (entry != null) {
                Log.d(TAG, "Key was not an instance of a PrivateKeyEntry: " + entry.getClass());
            } else {
                Log.d(TAG, "Keystore returned a null entry for key with alias of " + alias);
            }
            throw new KeyNotFoundException();
        }

        return ((KeyStore.PrivateKeyEntry) entry);
    }

    public String parseKeyPairGeneratorAlgorithm(String algorithm) {
        // Only an exact match on the EC constant selects EC; every other value, including null or
        // lowercase input, maps to RSA.
        if (KeyProperties.KEY_ALGORITHM_EC.equals(algorithm)) {
            return KeyProperties.KEY_ALGORITHM_EC;
        } else {
            return KeyProperties.KEY_ALGORITHM_RSA;
        }
    }
}
