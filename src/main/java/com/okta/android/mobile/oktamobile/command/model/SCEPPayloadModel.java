/*
 * Gson model of a SCEP command payload. It holds the server URI, the CA identifier, the challenge,
 * the key type, size and usages, the retry count and delay, and the subject DN used to request a
 * client certificate under an alias. Getters return the values as parsed. The subject DN can also
 * be read as an X500Name, and toString gives a loggable form.
 */
package com.okta.android.mobile.oktamobile.command.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

import org.spongycastle.asn1.x500.X500Name;

import java.net.URI;
import java.util.Set;

/**
 * Payload of a SCEP profile command: where and how to enroll for a client certificate.
 */
public class SCEPPayloadModel extends BaseGsonMapping {

    private String caIdentifier;
    private String certAlias;
    private String keyType;
    /**
     * These are primitive ints, so if the JSON omits keySize, retryAttempts or retryDelaySeconds,
     * Gson leaves the value at 0 rather than null.
     */
    private int keySize;
    private Set<String> keyUsages;
    private String plainTextChallenge;
    private int retryAttempts;
    private int retryDelaySeconds;
    private URI scepServerURI;
    private String subjectDN;

    public String getCaIdentifier() {
        return caIdentifier;
    }

    public String getCertAlias() {
        return certAlias;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getKeySize() {
        return keySize;
    }

    public Set<String> getKeyUsages() {
        return keyUsages;
    }

    public String getPlainTextChallenge() {
        return plainTextChallenge;
    }

    public int getRetryAttempts() {
        return retryAttempts;
    }

    public int getRetryDelaySeconds() {
        return retryDelaySeconds;
    }

    public URI getScepServerURI() {
        return scepServerURI;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    /**
     * Builds a new X500Name from subjectDN on every call rather than caching it; a malformed DN
     * string makes the constructor throw.
     */
    public X500Name getSubjectDNAsX500Name() {
        return new X500Name(subjectDN);
    }

    /**
     * Leaves out the challenge, which is a secret.
     */
    @Override
    public String toString() {
        return "SCEPPayloadModel{caIdentifier=" + caIdentifier + ", certAlias=" + certAlias
                + ", keyType=" + keyType
                + ", keySize=" + keySize + ", keyUsages=" + keyUsages + ", retryAttempts=" + retryAttempts
                + ", retryDelaySeconds=" + retryDelaySeconds + ", scepServerURI=" + scepServerURI
                + ", subjectDN=" + subjectDN + "}";
    }
}
