/*
 * Builds RS256-signed JWTs using a private key looked up by alias in one of two key managers.
 * getSignedJwt fetches the key first, so a missing or locked key fails before any claims are set.
 * It then sets issuer, audience, subject and a random token ID, adds time claims from the injected
 * Clock, adds the caller's extra claims, signs and compacts the token, and strips any line breaks
 * from the result.
 */
package com.okta.android.security.networking;

import android.util.Log;

import com.okta.android.security.keys.KeyManager;
import com.okta.android.security.keys.exception.KeyNotFoundException;
import com.okta.android.security.keys.exception.KeystoreLockedException;
import com.okta.android.security.keys.keystore.KeyManagerType;
import com.okta.lib.android.common.utilities.Clock;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

public class JwtManager {

    private static final String TAG = "JwtManager";

    private final KeyManager localKeyManager;
    private final KeyManager systemKeyManager;
    private final Clock clock;

    @Inject
    public JwtManager(KeyManager localKeyManager,
            @Named("systemKeyManager") KeyManager systemKeyManager, Clock clock) {
        this.localKeyManager = localKeyManager;
        this.systemKeyManager = systemKeyManager;
        this.clock = clock;
    }

    private PrivateKey getPrivateKey(String keyAlias, KeyManagerType keyManagerType)
            throws KeyNotFoundException, KeystoreLockedException, KeyStoreException {

        KeyManager keyManager;
        // SYSTEM selects the named system key manager; every other value falls back to the local
        // one.
        switch (keyManagerType) {
            case SYSTEM:
                keyManager = systemKeyManager;
                break;
            default:
                keyManager = localKeyManager;
                break;
        }
        // Lookup failures from the key manager propagate unchanged to the caller.
        KeyPair key = keyManager.getKeypair(keyAlias);
        return key.getPrivate();
    }

    private void setExtraClaims(JwtBuilder jwtBuilder, Map<String, Object> extraClaims) {
        // A null map simply adds no claims, rather than failing.
        if (extraClaims == null) {
            Log.d(TAG, "null extra claims given");
            return;
        }
        // Added after the standard claims, so an extra claim with a standard name such as "exp"
        // replaces the earlier value.
        for (Map.Entry<String, Object> e : extraClaims.entrySet()) {
            Log.v(TAG, "Adding claim with key: " + e.getKey());
            Log.v(TAG, "Adding claim with value: " + e.getValue());
            jwtBuilder.claim(e.getKey(), e.getValue());
        }
    }

    private void setJWTHeaders(JwtBuilder jwtBuilder, String issuer, String subject,
                               String audience) {
        jwtBuilder
                .setIssuer(issuer)
                .setAudience(audience)
                .setSubject(subject)
                .setId(UUID.randomUUID().toString());
    }

    private void setTimeClaims(JwtBuilder jwtBuilder) {
        long now = clock.currentTimeMillis();
        // Example: now = 1,000,000 ms gives not-before 940,000, issued-at 1,000,000 and expiry
        // 1,060,000, a two-minute window centred on the clock reading.
        int fudgeFactor = 60 * 1000; // 1 min in MS
        jwtBuilder
                .setExpiration(new Date(now + fudgeFactor))
                .setIssuedAt(new Date(now))
                .setNotBefore(new Date(now - fudgeFactor));
    }

    public String getSignedJwt(String audience, String keyAlias, KeyManagerType keyManagerType,
                                String issuer, String subject,
                                Map<String, Object> extraClaims)
            throws KeyNotFoundException, KeystoreLockedException, KeyStoreException {

        JwtBuilder jwtBuilder = Jwts.builder();
        PrivateKey privateKey = getPrivateKey(keyAlias, keyManagerType);
        setJWTHeaders(jwtBuilder, issuer, subject, audience);
        setTimeClaims(jwtBuilder);
        setExtraClaims(jwtBuilder, extraClaims);
        jwtBuilder.signWith(SignatureAlgorithm.RS256, privateKey);
        String jwt = jwtBuilder.compact();
        // Removes CR and LF after compaction so the token fits on a single line, for example in a
        // header.
        jwt = jwt.replace("\n", "");
        jwt = jwt.replace("\r", "");
        Log.d(TAG, "Successfully made jwt");
        return jwt;
    }
}
