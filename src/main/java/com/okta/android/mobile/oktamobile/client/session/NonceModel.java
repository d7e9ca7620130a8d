/*
 * Gson model of the nonce answer; getNonce returns null if the JSON has no nonce key.
 */
package com.okta.android.mobile.oktamobile.client.session;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * The device nonce answer.
 */
public class NonceModel extends BaseGsonMapping {

    private String nonce;

    public String getNonce() {
        return nonce;
    }
}
