/*
 * Holds one app entry's label, URLs, identifiers, visibility flags and sort position, and carries
 * it between Android components as a Parcelable. Parcel stores values by position, so the Parcel
 * constructor and writeToParcel must keep the same order: six strings, three booleans as bytes,
 * then the int. CREATOR is the hook Android uses to rebuild instances. getStorageKey derives a key
 * from the instance id and the last path segment of the link URL.
 */
package com.okta.android.mobile.oktamobile.client.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public class AppLink extends BaseGsonMapping implements Parcelable {

    private String label;

    private String linkUrl;

    private String logoUrl;

    private String appName;

    private String appInstanceId;

    private String appAssignmentId;

    private boolean credentialsSetup;
    private boolean hidden;
    private boolean hiddenInLegacyUI;
    private int sortOrder;

    public AppLink(Parcel in) {
        this.label = in.readString();
        this.linkUrl = in.readString();
        this.logoUrl = in.readString();
        this.appName = in.readString();
        this.appInstanceId = in.readString();
        this.appAssignmentId = in.readString();
        // A byte of 1 reads as true and any other byte as false, matching the 1 or 0 written by
        // writeToParcel.
        this.credentialsSetup = (in.readByte() == 1);
        this.hidden = (in.readByte() == 1);
        this.hiddenInLegacyUI = (in.readByte() == 1);
        this.sortOrder = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name when unmarshalling. newArray only sizes
     * the array and leaves its slots null.
     */
    public static final Parcelable.Creator<AppLink> CREATOR = new Parcelable.Creator<AppLink>() {
        @Override
        public AppLink createFromParcel(Parcel source) {
            return new AppLink(source);
        }

        @Override
        public AppLink[] newArray(int size) {
            return new AppLink[size];
        }
    };

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppAssignmentId() {
        return appAssignmentId;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getAppName() {
        return appName;
    }

    public String getLabel() {
        return label;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * For linkUrl "/home/app/abc" and instance id "id1", split gives ["", "home", "app", "abc"]
     * and the key is "id1-abc". split drops trailing empty strings, so "/home/app/abc/" gives the
     * same key. linkUrl must be set before this is called.
     */
    public String getStorageKey() {
        String[] tokens = getLinkUrl().split("/");
        String nameFromSignInUrl = tokens[tokens.length - 1];
        return getAppInstanceId() + "-" + nameFromSignInUrl;
    }

    public boolean isCredentialsSetup() {
        return credentialsSetup;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isHiddenInLegacyUI() {
        return hiddenInLegacyUI;
    }

    public void setAppAssignmentId(String appAssignmentId) {
        this.appAssignmentId = appAssignmentId;
    }

    public void setAppInstanceId(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCredentialsSetup(boolean credentialsSetup) {
        this.credentialsSetup = credentialsSetup;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHiddenInLegacyUI(boolean hiddenInLegacyUI) {
        this.hiddenInLegacyUI = hiddenInLegacyUI;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.linkUrl);
        dest.writeString(this.logoUrl);
        dest.writeString(this.appName);
        dest.writeString(this.appInstanceId);
        dest.writeString(this.appAssignmentId);
        dest.writeByte((byte) (this.credentialsSetup ? 1 : 0));
        dest.writeByte((byte) (this.hidden ? 1 : 0));
        dest.writeByte((byte) (this.hiddenInLegacyUI ? 1 : 0));
        // Written last to match the read order in the Parcel constructor.
        dest.writeInt(this.sortOrder);
    }

}
