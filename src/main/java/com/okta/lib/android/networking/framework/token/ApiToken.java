/*
 * Wraps an API token string as a Token whose header is Authorization with an SSWS-prefixed value;
 * Gson reads the string from the api_token key, and Android parcels carry it as one string.
 */
package com.okta.lib.android.networking.framework.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiToken extends Token {

    /**
     * Format for the factor registration header value; getFactorRegistrationString fills it with
     * the same token, so "abc" becomes "OTDT abc".
     */
    private static final transient String FACTOR_REG_AUTHHEADER_VALUE = "OTDT %s";

    /**
     * API token uses the SSWS header value for general auth and a different
     * value for factor registration.
     */
    @SerializedName("api_token")
    private String token;

    public ApiToken(String input) {
        this.token = input;
    }

    /**
     * Reads exactly the one string that writeToParcel writes, so the two must stay in step if
     * fields are added.
     */
    public ApiToken(Parcel in) {
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getHeaderKey() {
        return API_AUTHHEADER_KEY;
    }

    @Override
    public String getValueString() {
        return String.format(API_AUTHHEADER_VALUE, token);
    }

    public String getFactorRegistrationString() {
        return String.format(FACTOR_REG_AUTHHEADER_VALUE, token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the raw token without any scheme prefix, unlike getValueString.
     */
    @Override
    public String toString() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.token);
    }

    public static final Parcelable.Creator<ApiToken> CREATOR = new Parcelable.Creator<ApiToken>() {
        @Override
        public ApiToken createFromParcel(Parcel parcel) {
            return new ApiToken(parcel);
        }

        @Override
        public ApiToken[] newArray(int i) {
            return new ApiToken[i];
        }
    };
}
