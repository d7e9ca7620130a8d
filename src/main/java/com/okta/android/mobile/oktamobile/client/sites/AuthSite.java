/*
 * Holds five URL strings describing a site and lets them move between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel form a pair: CREATOR calls the constructor,
 * which reads the strings back in exactly the order writeToParcel wrote them. The getters and
 * setters only read or replace single fields.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import android.os.Parcel;
import android.os.Parcelable;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class AuthSite extends BaseGsonMapping implements android.os.Parcelable {
    private String authURL;
    private String credURI;
    private String ieSiteURL;
    private String siteURL;
    private String targetURL;
    
    /**
     * Reads authURL, credURI, ieSiteURL, siteURL, targetURL in the same order writeToParcel writes
     * them; reordering one side alone puts each value into the wrong field.
     */
    public AuthSite(Parcel in) {
        authURL = in.readString();
        credURI = in.readString();
        ieSiteURL = in.readString();
        siteURL = in.readString();
        targetURL = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild single objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AuthSite> CREATOR = new Parcelable.Creator() {
        public AuthSite createFromParcel(Parcel in) {
            return new AuthSite(in);
        }

        public AuthSite[] newArray(int size) {
            return new AuthSite[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthURL() {
        return authURL;
    }

    public String getCredURI() {
        return credURI;
    }

    public String getIeSiteURL() {
        return ieSiteURL;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public String getTargetURL() {
        return targetURL;
    }
    
    public void setAuthURL(String authURL) {
        this.authURL = authURL;
    }

    public void setCredURI(String credURI) {
        this.credURI = credURI;
    }

    public void setIeSiteURL(String ieSiteURL) {
        this.ieSiteURL = ieSiteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }

    /**
     * The flags are not used, and null fields are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authURL);
        dest.writeString(credURI);
        dest.writeString(ieSiteURL);
        dest.writeString(siteURL);
        dest.writeString(targetURL);
    }
}
