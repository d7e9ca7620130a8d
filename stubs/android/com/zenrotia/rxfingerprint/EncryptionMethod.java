package com.zenrotia.rxfingerprint;

/**
 * Part of the replacement for the rxfingerprint library (not served): how RxFingerprint encrypts.
 */
public enum EncryptionMethod {
    /** RSA/OAEP: encrypting needs no fingerprint, decrypting does. */
    RSA
}
