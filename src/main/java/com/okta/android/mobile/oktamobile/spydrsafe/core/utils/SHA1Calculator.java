/*
 * Hashes the UTF-8 bytes of a string with SHA-1 and returns 40 lower-case hex characters, two for
 * each of the 20 digest bytes.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a string, as lower-case hex.
 */
public final class SHA1Calculator {

    private SHA1Calculator() {
    }

    public static String calculate(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x pads each byte to two digits, so 0x0a gives "0a". A negative byte such as
                // -1 gives "ff" because the formatter treats bytes as unsigned.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1.
            throw new IllegalStateException(e);
        }
    }
}
