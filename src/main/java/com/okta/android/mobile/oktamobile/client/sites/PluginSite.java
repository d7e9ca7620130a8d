/*
 * Holds four strings describing a plugin site and moves them between Android components as a
 * Parcelable; the Parcel constructor reads the fields in the order writeToParcel writes them.
 * appInstanceId derives an identifier from the second-to-last path segment of scriptURI.
 */
package com.okta.android.mobile.oktamobile.client.sites;

import android.os.Parcel;
import android.os.Parcelable;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class PluginSite extends BaseGsonMapping implements Parcelable {
    private String callbackURI;
    private String progressMessage;
    private String scriptURI;
    private String siteURL;
    
    /**
     * The order must stay callbackURI, progressMessage, scriptURI, siteURL to mirror
     * writeToParcel.
     */
    public PluginSite(Parcel in) {
        callbackURI = in.readString();
        progressMessage = in.readString();
        scriptURI = in.readString();
        siteURL = in.readString();
    }
    
    public static final Parcelable.Creator<PluginSite> CREATOR = new Parcelable.Creator() {
        public PluginSite createFromParcel(Parcel in) {
            return new PluginSite(in);
        }

        public PluginSite[] newArray(int size) {
            return new PluginSite[size];
        }
    };
    
    /**
     * Splits on "/" and takes the piece before the last. For "a/b/c/script.js" the pieces are a,
     * b, c and script.js, so the result is "c". String.split drops trailing empty pieces, so
     * "a/b/c/" yields "b". A scriptURI with no "/" gives one piece and throws
     * ArrayIndexOutOfBoundsException. A null scriptURI throws NullPointerException.
     */
    public String appInstanceId() {
        String[] scriptUriPieces = scriptURI.split("/");
        return scriptUriPieces[scriptUriPieces.length - 2];
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getCallbackURI() {
        return callbackURI;
    }
    
    public String getProgressMessage() {
        return progressMessage;
    }
    
    public String getScriptURI() {
        return scriptURI;
    }
    
    public String getSiteURL() {
        return siteURL;
    }

    public void setCallbackURI(String callbackURI) {
        this.callbackURI = callbackURI;
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }

    public void setScriptURI(String scriptURI) {
        this.scriptURI = scriptURI;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callbackURI);
        dest.writeString(progressMessage);
        dest.writeString(scriptURI);
        dest.writeString(siteURL);
    }
}
