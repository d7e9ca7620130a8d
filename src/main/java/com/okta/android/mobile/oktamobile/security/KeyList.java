package com.okta.android.mobile.oktamobile.security;

/**
 * The domains whose certificates must carry one of a fixed set of public keys (base64 of the
 * encoded key). The org servers' pinned keys are not in this tree, so the list is empty and
 * every domain that is not exempted fails pinning.
 */
public final class KeyList {

    public static final DomainKeys[] ACCEPTED_DOMAINS_AND_KEYS = {};

    private KeyList() {
    }

    /**
     * A domain suffix and the public keys accepted for it.
     */
    public static final class DomainKeys {

        public final String domain;
        public final String[] keys;

        public DomainKeys(String domain, String[] keys) {
            this.domain = domain;
            this.keys = keys;
        }
    }
}
