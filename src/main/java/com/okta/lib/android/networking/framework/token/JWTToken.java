/*
 * Wraps a JWT string, read by Gson from the jwt_token key, as a Token sent in the same
 * Authorization header and SSWS format as ApiToken, so "abc" gives "SSWS abc".
 */
package com.okta.lib.android.networking.framework.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JWTToken extends Token {

    @SerializedName("jwt_token")
    private String token;

    public JWTToken(String input) {
        this.token = input;
    }

    /**
     * The parcel round trip holds only the token string, read here in the order that writeToParcel
     * writes it.
     */
    public JWTToken(Parcel in) {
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

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the bare token, without the SSWS prefix.
     */
    @Override
    public String toString() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.token);
    }

    public static final Parcelable.Creator<JWTToken> CREATOR = new Parcelable.Creator<JWTToken>() {
        @Override
        public JWTToken createFromParcel(Parcel parcel) {
            return new JWTToken(parcel);
        }

        @Override
        public JWTToken[] newArray(int i) {
            return new JWTToken[i];
        }
    };
}
