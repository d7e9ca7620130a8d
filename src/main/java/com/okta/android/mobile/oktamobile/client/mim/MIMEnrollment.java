package com.okta.android.mobile.oktamobile.client.mim;

import com.google.gson.annotations.SerializedName;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * The device management enrollment, as answered by the enroll request and stored as is.
 */
public class MIMEnrollment extends BaseGsonMapping {

    private String id;

    @SerializedName(value = "mimToken", alternate = {"mim_token"})
    private String rawMimToken;

    public String getId() {
        return id;
    }

    public String getRawMimToken() {
        return rawMimToken;
    }
}
