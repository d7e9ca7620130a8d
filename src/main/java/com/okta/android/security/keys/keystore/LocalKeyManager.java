/*
 * Keeps RSA key pairs in local storage, with one password-protected keystore file per alias and
 * the passwords kept encrypted in preferences. generateKeyPair makes a 2048-bit pair and wraps its
 * public key in a self-signed one-year certificate. It then puts the private key entry in a fresh
 * keystore, writes the keystore to a private app file, and saves both passwords plus a metadata
 * row. getKeypair goes the other way: it loads the keystore from memory, from cached file bytes or
 * from disk, derives the passwords from preferences, and caches what it unlocked. clearEntry
 * deletes the file, the metadata row and the in-memory caches for the alias.
 */
package com.okta.android.security.keys.keystore;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.io.ByteStreams;
import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.KeyUtils;
import com.okta.android.security.keys.exception.OktaKeystoreException;
import com.okta.android.security.keys.keystore.storage.DbHandler;
import com.okta.android.security.keys.keystore.storage.KeyMetadata;
import com.okta.android.security.keys.tool.PasswordGenerator;
import com.okta.lib.android.common.data.CommonPreferences;
import com.okta.lib.android.common.utilities.Clock;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.common.utilities.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;
import javax.inject.Named;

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

public class LocalKeyManager implements KeyManager {
  private static final String TAG = LocalKeyManager.class.getSimpleName();
    
  /**
   * Holds the encrypted passwords, under alias+"_ke" for the key entry and alias+"_ks" for the
   * keystore.
   */
  private final CommonPreferences prefs;
  private final Context context;
  private final PasswordGenerator passwordGenerator;
  private final Clock clock;
  private final KeyUtils keyUtils;
  private final CommonUtil commonUtil;
  private final DbHandler dbHandler;
    
  // Map<Filename, Keystore>
  private HashMap<String, KeyStore> keystoreCache;
  // Map<Filename, Keystore encoded in byte array>
  private HashMap<String, byte[]> keystoreFileCache;
  // Map<Alias, Key password>
  private HashMap<String, String> keyCache;
    
  /**
   * The three caches start empty on each instance, so a new instance reads keystores and passwords
   * from disk and preferences again on first use.
   */
  @Inject
    public LocalKeyManager(@Named("prefs.security") CommonPreferences prefs, Context context, PasswordGenerator passwordGenerator, Clock clock,
      CommonUtil commonUtil, KeyUtils keyUtils, DbHandler dbHandler) {

    this.prefs = prefs;
    this.context = context;
    this.passwordGenerator = passwordGenerator;
    this.clock = clock;
    this.commonUtil = commonUtil;
    this.keyUtils = keyUtils;
    this.dbHandler = dbHandler;

    keystoreCache = new HashMap<>();
    keyCache = new HashMap<>();
    keystoreFileCache = new HashMap<>();
  }
    
  /**
   * An empty or null alias is rejected before any key work. The pair is returned only after
   * storeUserKeypair has written the keystore file, both passwords and the metadata row. A
   * KeyStoreException from that chain is logged and wrapped in OktaKeystoreException.
   */
  @Override
  public KeyPair generateKeyPair(String alias) throws OktaKeystoreException, NoSuchAlgorithmException {
    if (TextUtils.isEmpty(alias)) {
      throw new IllegalArgumentException("Alias empty when generating keypair");
    }

    // A new pair is made on every call, so a second call with the same alias overwrites that
    // alias's keystore file with the second pair.
    KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
    keyGen.initialize(2048);
    KeyPair keyPair = keyGen.generateKeyPair();

    try {
      storeUserKeypair(alias, keyPair);
    } catch (GeneralSecurityException e) {
      Log.e(TAG, "Failed to store generated keypair", e);
      throw new OktaKeystoreException(e);
    }

    return keyPair;
  }
    
  /**
   * Resolves the keystore first, so a missing or unreadable keystore file fails with
   * KeyStoreException before any key password is tried. The key password comes from keyCache if
   * present; otherwise it is derived from the "_ke" preference.
   */
  @Override
  public KeyPair getKeypair(String alias) throws KeyStoreException {
    if (TextUtils.isEmpty(alias)) {
      throw new IllegalArgumentException("Must have an alias");
    }

    KeyStore keystore = getKeystore(alias);

    // check to see if we have the password in cache
    String cachedPass = keyCache.get(alias);
    // A cached password that no longer opens the entry only logs a warning. Control then falls
    // through to the preference path, which refreshes keyCache.
    if (!TextUtils.isEmpty(cachedPass)) {
      try {
        return loadKey(keystore, alias, cachedPass);

        // Load key failing doesn't warrant a hard exception. We will rebuild and continue.
      } catch (UnrecoverableEntryException e) {
        Log.w(TAG, "Cached password failed", e);
      }
    }

    // The stored value is the encrypted text written by storeKeyPassword.
    // bruteForcePredictablePassword turns it into the entry password, and any
    // GeneralSecurityException there becomes a KeyStoreException.
    String storedPassword = findKeyPassword(alias);
    String key;
    try {
      key = passwordGenerator.bruteForcePredictablePassword(storedPassword);
    } catch (GeneralSecurityException e) {
      throw new KeyStoreException("Failed to find password for the stored key");
    }

    // At this point we know that we are not using the cache so this is okay to throw an exception on
    try {
      KeyPair keys = loadKey(keystore, alias, key);
      // Cached only after a successful load, so a derived password that fails never enters
      // keyCache.
      keyCache.put(alias, key);
      return keys;
    } catch (UnrecoverableEntryException e) {
      Log.e(TAG, "Stored key failed to decrypt key entry");
      throw new KeyStoreException("Failed to find password for key");
    }
  }
    
  /**
   * A missing file is only logged, so clearing an unknown alias still clears its metadata and
   * caches. A failed delete throws before the db and the caches are touched, leaving them
   * unchanged.
   */
  @Override
  public void clearEntry(String alias) throws KeyStoreException {
    File keystoreFile = getKeystoreFile(alias);
    if (keystoreFile == null || !keystoreFile.exists()) {
      Log.i(TAG, "Tried to delete a key that doesn't exist");
    } else if (!keystoreFile.delete()) {
      throw new KeyStoreException("Failed to delete the keystore for alias: "+alias);
    }

    // Delete from db
    dbHandler.clearKeyMetadata(alias);
      
    // Delete from memory
    clearCache(alias);
  }

  /**
   * Issuer and subject are both name, making the certificate self-signed. The serial is the
   * injected clock's milliseconds; for example, a clock reading 5000 gives serial 5000. The
   * validity window comes from Calendar and runs from now to the same instant one year later.
   */
  private X509Certificate buildCertificate(KeyPair pair, Set<?> usages, X500Name name) throws CertificateException, CertIOException, OperatorCreationException {
    BigInteger serialNumber = BigInteger.valueOf(clock.currentTimeMillis());

    Calendar cal = Calendar.getInstance();
    Date startDate = cal.getTime();
    cal.add(Calendar.YEAR, 1);
    Date expiryDate = cal.getTime();

    X509v3CertificateBuilder x509v3CertificateBuilder = new JcaX509v3CertificateBuilder(name, serialNumber,
      startDate,expiryDate, name, pair.getPublic());

    // Fixed key usage bits, independent of the requested usages
    x509v3CertificateBuilder.addExtension(Extension.keyUsage, false, new KeyUsage(144));

    // Signed with the pair's own private key, so the signature verifies against the public key
    // inside the certificate.
    ContentSigner contentSigner = new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate());
    X509CertificateHolder holder = x509v3CertificateBuilder.build(contentSigner);
    return new JcaX509CertificateConverter().getCertificate(holder);
  }

  /**
   * The password is removed by alias and both keystore caches by filename, so the next getKeypair
   * for the alias rereads disk and preferences.
   */
  private void clearCache(String alias) {
    keyCache.remove(alias);
    keystoreCache.remove(getFilename(alias));
    keystoreFileCache.remove(getFilename(alias));
  }

  /**
   * Returns true only when a non-null stream closed without an IOException. Close failures are
   * logged rather than thrown, so callers can combine the result with their own success flag.
   */
  private static boolean closeFileStream(InputStream is) {
    if (is == null) {
      return false;
    }

    try {
      is.close();
      return true;
    } catch (IOException e) {
      Log.e(TAG, "InputStream close failed.", e);
    }
    return false;
  }

  /**
   * Same contract as the InputStream overload; used for the keystore output file.
   */
  private static boolean closeFileStream(OutputStream os) {
    if (os == null) {
      return false;
    }

    try {
      os.close();
      return true;
    } catch (IOException e) {
      Log.e(TAG, "OutputStream close failed.", e);
    }
    return false;
  }

  /**
   * Creates an empty keystore of the platform default type and registers it in keystoreCache under
   * the alias's filename, replacing any cached one. Nothing is written to disk here.
   */
  private KeyStore createKeystore(String alias) throws KeyStoreException {
    if (TextUtils.isEmpty(alias)) {
      throw new IllegalArgumentException("Must have an alias");
    }

    KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
    boolean loaded;

    try {
      // KeyStore.load with a null stream and null password initializes an empty keystore. Without
      // that load, setEntry in storeCertificate would throw because the keystore is uninitialized.
      loaded = loadKeyStore(keystore, (InputStream) null, (String) null);
    } catch (GeneralSecurityException e) {
      throw new KeyStoreException(e);
    }

    if (!loaded) {
      throw new KeyStoreException("Failed to create keystore");
    }

    keystoreCache.put(getFilename(alias), keystore);
    return keystore;
  }

  /**
   * Returns null when no key password has been saved for the alias.
   */
  private String findKeyPassword(String alias) {
    return prefs.getString(alias + "_ke", null);
  }

  private String findKeystorePassword(String alias) {
    return prefs.getString(alias + "_ks", null);
  }

  /**
   * The result is the shared key for the file, keystoreCache and keystoreFileCache; for example,
   * alias "work" maps to "work.keystore".
   */
  private String getFilename(String alias) {
    if (TextUtils.isEmpty(alias)) {
      throw new IllegalArgumentException("Alias empty when finding keystore filename");
    }

    return alias+".keystore";
  }

  /**
   * Returns the cached keystore when present, without checking the file. Otherwise it derives the
   * keystore password from the "_ks" preference and loads the file through openFileStream.
   */
  private KeyStore getKeystore(String alias) throws KeyStoreException {
    if (TextUtils.isEmpty(alias)) {
      throw new IllegalArgumentException("Must have an alias");
    }
    String filename = getFilename(alias);
        
    KeyStore keystore = keystoreCache.get(filename);
    if (keystore != null) {
      return keystore;
    }

    String storedPassword = findKeystorePassword(alias);
    String keystorePassword;
    boolean loaded;

    try {
      // Only the first characters of the alias are logged. Math.min keeps substring in range, so
      // "ab" logs as "ab" and "abcdef" as "abc".
      Log.d(TAG, "Starting to unlock keystore: "+alias.substring(0, Math.min(3, alias.length())));
      keystore = KeyStore.getInstance(KeyStore.getDefaultType());
      keystorePassword = passwordGenerator.bruteForcePredictablePassword(storedPassword);
      loaded = loadKeyStore(keystore, filename, keystorePassword);
    } catch (GeneralSecurityException e) {
      Log.e(TAG, "error when trying to decrypt keystore from disk");
      throw new KeyStoreException(e);
    }

    // False covers a missing file and certificate or algorithm failures inside load. A wrong
    // password arrives instead as the exception caught above.
    if (!loaded) {
      throw new KeyStoreException("Failed to load keystore");
    }
    Log.i(TAG, "Successfully unlocked keystore for "+alias.substring(0, Math.min(3, alias.length())));

    keystoreCache.put(filename, keystore);
    return keystore;
  }

  private File getKeystoreFile(String alias) {
    if (TextUtils.isEmpty(alias)) {
      throw new IllegalArgumentException("Alias empty when finding keystore file");
    }
        
    return context.getFileStreamPath(getFilename(alias));
  }

  /**
   * Writes the keystore to the alias's private app file, overwriting any earlier one, under a
   * fresh random password each time. The keystore is protected by the Base64 text of the random
   * bytes, while the raw bytes are what storeKeystorePassword encrypts.
   */
  private boolean keyStoreToDisk(KeyStore keystore, String alias) {
    FileOutputStream fos;
    try {
      fos = context.openFileOutput(getFilename(alias), Context.MODE_PRIVATE);
    } catch (FileNotFoundException e) {
      Log.e(TAG, "File could not be found", e);
      return false;
    }
    byte[] passwordBytes = passwordGenerator.generateRandomPassword();
    String keystorePassword = keyUtils.encodeBase64(passwordBytes);
    boolean stored = false;

    try {
      keystore.store(fos, keystorePassword.toCharArray());
      // Saved only after store succeeds, so a failed write leaves the previous keystore password
      // in preferences.
      storeKeystorePassword(alias, passwordBytes);
      stored = true;
    } catch (IOException e) {
      Log.e(TAG, "Could not read from file stream", e);
    } catch (CertificateException e) {
      Log.e(TAG, "Could not load certificates", e);
    } catch (NoSuchAlgorithmException e) {
      Log.e(TAG, "No Algorithm", e);
    } catch (KeyStoreException e) {
      Log.e(TAG, "Key store not initialized", e);
    } catch (GeneralSecurityException e) {
      Log.e(TAG, "Failed to store keystore password", e);
    } finally {
      // closeFileStream is the left operand, so the stream is always closed. The result is true
      // only if both the store and the close succeeded.
      stored = closeFileStream(fos) && stored;
    }

    return stored;
  }

  /**
   * The public key is read from the entry's certificate, because a private key entry holds only
   * the private key and its certificate chain.
   */
  private KeyPair loadKey(KeyStore keystore, String alias, String key)
    throws KeyStoreException, UnrecoverableEntryException {
    KeyStore.PrivateKeyEntry entry = loadKeyEntry(keystore, alias, key);
    PublicKey pub = entry.getCertificate().getPublicKey();
    PrivateKey privKey = entry.getPrivateKey();
    return new KeyPair(pub, privKey);
  }

  /**
   * Both the alias and the password pass through keyUtils.encodeToDefaultCharset before the
   * lookup. A wrong password surfaces as UnrecoverableEntryException, which getKeypair uses to
   * decide whether to retry past the cache.
   */
  private KeyStore.PrivateKeyEntry loadKeyEntry(KeyStore keystore, String alias, String key)
    throws KeyStoreException, UnrecoverableEntryException {
    KeyStore.PrivateKeyEntry keyEntry;
    String encodedKey = keyUtils.encodeToDefaultCharset(key);
    String encodedAlias = keyUtils.encodeToDefaultCharset(alias);

    KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(encodedKey.toCharArray());
    try {
      keyEntry = (KeyStore.PrivateKeyEntry) keystore.getEntry(encodedAlias, protection);
    } catch (NoSuchAlgorithmException e) {
      Log.e(TAG, "Required algorithm is unavailable.", e);
      throw new KeyStoreException(e);
    }
    return keyEntry;
  }

  /**
   * KeyStore.load throws IOException for a wrong password or unreadable data; it is rethrown as
   * InvalidAlgorithmParameterException so callers catching GeneralSecurityException handle it.
   * Certificate and algorithm failures are logged and return false.
   */
  private boolean loadKeyStore(KeyStore keystore, InputStream inputStream, String keyPassword)
    throws InvalidAlgorithmParameterException {
    boolean success = false;
    char[] password = null;
    if (keyPassword != null) {
      password = keyPassword.toCharArray();
    }
    try {
      keystore.load(inputStream, password);
      success = true;
    } catch (IOException badPassword) {
      throw new InvalidAlgorithmParameterException("Bad password when loading keystore");
    } catch (CertificateException e) {
      Log.e(TAG, "Could not load certificates", e);
    } catch (NoSuchAlgorithmException e) {
      Log.e(TAG, "No Algorithm", e);
    }
    return success;
  }

  /**
   * A missing file returns false without touching the keystore. The stream is closed in finally,
   * and a close failure also makes the result false.
   */
  private boolean loadKeyStore(KeyStore keystore, String filename, String keyPassword)
    throws InvalidAlgorithmParameterException {
    boolean success = false;
    InputStream is = openFileStream(filename);
    if (is == null) {
      return false;
    }

    try {
      success = loadKeyStore(keystore, is, keyPassword);
    } finally {
      success = closeFileStream(is) && success;
    }
    return success;
  }

  /**
   * Reads the whole file into keystoreFileCache on first use. Each call then returns a new
   * ByteArrayInputStream over the cached bytes, so later loads of the same file skip disk. Returns
   * null when the file is missing or unreadable, and nothing is cached in that case.
   */
  private InputStream openFileStream(String filename) {
    InputStream is = null;
    byte[] ksBytes;

    if (TextUtils.isEmpty(filename)) {
      throw new IllegalArgumentException("Filename cannot be blank");
    }

    ksBytes = keystoreFileCache.get(filename);
    if (ksBytes == null) {
      try {
        is = context.openFileInput(filename);
        ksBytes = ByteStreams.toByteArray(is);
      } catch (FileNotFoundException e) {
        Log.e(TAG, "File could not be found", e);
        return null;
      } catch (IOException e) {
        Log.e(TAG, "Error converting file to byte array", e);
        return null;
      } finally {
        // is is still null when openFileInput threw, and closeFileStream handles that by returning
        // false.
        closeFileStream(is);
      }

      keystoreFileCache.put(filename, ksBytes);
    }

    is = new ByteArrayInputStream(ksBytes);
    return is;
  }

  /**
   * The order matters: the entry goes into a fresh in-memory keystore, the keystore is written to
   * disk with its own password, then the key password is saved and cached, and finally metadata is
   * posted. A failed disk write throws before the key password is saved or any metadata is posted.
   */
  private void storeCertificate(String alias, X509Certificate certificate, PrivateKey privateKey)
    throws OktaKeystoreException, KeyStoreException {
    KeyStore ks = createKeystore(alias);
    // The Base64 text of these bytes protects the entry, while the raw bytes are what
    // storeKeyPassword encrypts into preferences.
    byte[] keyPass = passwordGenerator.generatePredictablePassword();
    String keyPassword = keyUtils.encodeBase64(keyPass);
        
    Certificate clientCerts[] = new Certificate[1];
    clientCerts[0] = certificate;

    KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(keyPassword.toCharArray());
    KeyStore.PrivateKeyEntry privateKeyEntry = new KeyStore.PrivateKeyEntry(privateKey, clientCerts);

    try {
      ks.setEntry(alias, privateKeyEntry, protection);
    } catch (KeyStoreException e) {
      Log.e(TAG, "Key store is not initialized.", e);
      throw e;
    }

    if (!keyStoreToDisk(ks, alias)) {
      throw new OktaKeystoreException("Failed to save keystore to disk");
    }

    try {
      storeKeyPassword(alias, keyPass);
    } catch (GeneralSecurityException e) {
      throw new OktaKeystoreException(e);
    }

    // Key stored to disk and key password saved
    keyCache.put(alias, keyPassword);

    // Post to db
    long now = clock.currentTimeMillis();
    // Created and updated times are both now for a new entry, recorded with the LOCAL manager type
    // and the current OS and app versions.
    dbHandler.postKeyMetadata(new KeyMetadata(now, now, alias, KeyManagerType.LOCAL, commonUtil.getOSVersionInt(), commonUtil.getAppVersion()));
  }

  /**
   * Overwrites alias+"_ke" with the encrypted bytes as text. getKeypair later passes that text to
   * bruteForcePredictablePassword.
   */
  private void storeKeyPassword(String alias, byte[] passwordBytes)
    throws InvalidKeyException, NoSuchAlgorithmException,
    BadPaddingException, IllegalBlockSizeException,
    NoSuchPaddingException {
    prefs.set(alias + "_ke", passwordGenerator.encryptPasswordToString(passwordBytes));
  }

  /**
   * Overwrites alias+"_ks". getKeystore reads it back through findKeystorePassword to unlock the
   * file.
   */
  private void storeKeystorePassword(String alias, byte[] passwordBytes)
    throws InvalidKeyException, NoSuchAlgorithmException,
    BadPaddingException, IllegalBlockSizeException,
    NoSuchPaddingException {
    prefs.set(alias + "_ks", passwordGenerator.encryptPasswordToString(passwordBytes));
  }

  /**
   * The certificate subject is CN=alias. Certificate build failures become OktaKeystoreException,
   * while keystore failures from storeCertificate propagate as KeyStoreException.
   */
  private void storeUserKeypair(String alias, KeyPair pair) throws OktaKeystoreException, KeyStoreException {
    if (TextUtils.isEmpty(alias)) {
      throw new IllegalArgumentException("Must have an alias");
    }

    X500Name name = new X500Name("CN="+alias);
    Set<?> usages = new HashSet<>();
    X509Certificate certificate;

    try {
      certificate = buildCertificate(pair, usages, name);
      Log.d(TAG, certificate.getSigAlgName());
    } catch (CertIOException | OperatorCreationException | CertificateException e) {
      Log.e(TAG, "Failed to generate key certificate");
      throw new OktaKeystoreException("Failed to generate key certificate", e);
    }

    storeCertificate(alias, certificate, pair.getPrivate());
  }
}
