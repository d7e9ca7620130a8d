/*
 * Wraps a session id, read by Gson from the sid key, and sends it as a cookie: the header name is
 * Cookie and the value is a java.net.HttpCookie named sid, rendered by its toString.
 */
package com.okta.lib.android.networking.framework.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.net.HttpCookie;

public class SessionToken extends Token {

	private static final transient String SESSION_AUTH_KEY = "sid";
	/**
	 * Public, unlike the other header constants, so code outside the class can name the Cookie
	 * header.
	 */
	public static final transient String SESSION_COOKIE_HEADER = "Cookie";
	
	@SerializedName("sid")
	private String token;
	
	public SessionToken(String input) {
		this.token = input;
	}

	public SessionToken(Parcel in) {
		this.token = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String getHeaderKey() {
		return SESSION_COOKIE_HEADER;
	}

	@Override
	public String getValueString() {
		// HttpCookie applies its own cookie text format, so this value is not built from a plain
		// template like the SSWS or MIM tokens.
		HttpCookie newCookie = new HttpCookie(SESSION_AUTH_KEY, token); 
		return newCookie.toString();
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
	
	public static final Parcelable.Creator<SessionToken> CREATOR
	  = new Parcelable.Creator<SessionToken>() {  
	public SessionToken createFromParcel(Parcel in) {  
	    return new SessionToken(in);  
	}  
	  
	public SessionToken[] newArray(int size) {  
	    return new SessionToken[size];  
	}  
	}; 

}
