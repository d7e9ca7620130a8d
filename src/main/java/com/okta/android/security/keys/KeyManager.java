/*
 * Declares the operations on alias-keyed key pairs. generateKeyPair creates and persists a pair,
 * getKeypair reads a stored pair back, and clearEntry removes it. Each method takes the alias as
 * its only argument and reports keystore failures through checked exceptions.
 */
package com.okta.android.security.keys;

import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.android.security.keys.exception.OktaKeystoreException;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public interface KeyManager {
  void clearEntry(String alias) throws KeystoreLockedException, KeyStoreException;

  KeyPair generateKeyPair(String alias) throws OktaKeystoreException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

  KeyPair getKeypair(String alias) throws KeyNotFoundException, KeystoreLockedException, KeyStoreException;
}
