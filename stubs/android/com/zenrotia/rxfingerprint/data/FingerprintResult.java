package com.zenrotia.rxfingerprint.data;

/**
 * Part of the replacement for the rxfingerprint library (not served): what one fingerprint read
 * gave.
 */
public enum FingerprintResult {
    /** The finger was recognised and the operation done. */
    AUTHENTICATED,
    /** A finger was read but not recognised; the sensor keeps listening. */
    FAILED,
    /** The read was unusable (e.g. moved too fast); the message says why. */
    HELP
}
