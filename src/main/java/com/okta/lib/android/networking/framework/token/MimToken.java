/*
 * Wraps a token read by Gson from the mim_token key and sends it in its own MimAuthorization
 * header rather than Authorization, so its header name does not collide with the other tokens that
 * use Authorization.
 */
package com.okta.lib.android.networking.framework.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MimToken extends Token {

	private static final transient String MIM_AUTHHEADER_KEY = "MimAuthorization";
	private static final transient String MIM_AUTHHEADER_VALUE = "MIM %s";

	@SerializedName("mim_token")
	private String token;
	
	public MimToken(String input) {
		this.token = input;
	}
	
	/**
	 * Reads back the single string that writeToParcel writes.
	 */
	public MimToken(Parcel in){
		this.token = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getHeaderKey() {
		return MIM_AUTHHEADER_KEY;
	}

	/**
	 * Token "abc" yields "MIM abc"; a null token yields "MIM null", since String.format prints
	 * null as text.
	 */
	@Override
	public String getValueString() {
		return String.format(MIM_AUTHHEADER_VALUE, token);
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	@Override
	public String toString(){
		return this.token;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.token);
	}
	
	public static final Parcelable.Creator<MimToken> CREATOR 
	  = new Parcelable.Creator<MimToken>() {  
	public MimToken createFromParcel(Parcel in) {  
	    return new MimToken(in);  
	}  
	  
	public MimToken[] newArray(int size) {  
	    return new MimToken[size];  
	}  
	}; 

}
