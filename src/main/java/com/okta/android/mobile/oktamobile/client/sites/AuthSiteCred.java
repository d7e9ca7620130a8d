/*
 * Carries two strings, u and p, as a Parcelable; the Parcel constructor reads them back in the
 * order writeToParcel writes them.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import android.os.Parcel;
import android.os.Parcelable;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class AuthSiteCred extends BaseGsonMapping implements Parcelable {
    private String u;
    private String p;
    
    /**
     * Reads u before p to match writeToParcel; swapping the order on one side only would exchange
     * the two values.
     */
    public AuthSiteCred(Parcel in) {
        u = in.readString();
        p = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel single objects or arrays.
     */
    public static final Parcelable.Creator<AuthSiteCred> CREATOR = new Parcelable.Creator() {
        public AuthSiteCred createFromParcel(Parcel in) {
            return new AuthSiteCred(in);
        }

        public AuthSiteCred[] newArray(int size) {
            return new AuthSiteCred[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }

    public String getP() {
        return p;
    }

    public String getU() {
        return u;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setU(String u) {
        this.u = u;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(u);
        dest.writeString(p);
    }
}
