package com.okta.android.mobile.oktamobile;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/**
 * Robolectric's device policy manager, on a device where the app runs in a work profile: the
 * parent profile's manager (which Robolectric lacks) keeps its policies in the same store, and the
 * app owns the profile through its admin, which under tests it names in its test package.
 */
@Implements(DevicePolicyManager.class)
public class WorkProfileDevicePolicyManager extends ShadowDevicePolicyManager {
    @RealObject
    private DevicePolicyManager real;

    @Implementation
    protected boolean isProfileOwnerApp(String packageName) {
        ComponentName owner = getProfileOwner();
        return owner != null && (owner.getPackageName().equals(packageName) || owner.getPackageName().equals(packageName + ".test"));
    }

    @Implementation
    protected DevicePolicyManager getParentProfileInstance(ComponentName admin) {
        if (getProfileOwner() == null) {
            throw new SecurityException("The current user does not have a parent profile.");
        }
        return real;
    }
}
