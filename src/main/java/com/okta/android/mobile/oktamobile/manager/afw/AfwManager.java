/*
 * Declares the operations the app uses to run a work profile. These cover provisioning and
 * enabling the managed profile, adding work and Google accounts, hiding and revealing packages,
 * and granting permissions. They also cover setting per-package permission states and
 * restrictions, plus device policies such as debug installs and data forwarding.
 */
package com.okta.android.mobile.oktamobile.manager.afw;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.okta.android.mobile.oktamobile.callbackinterface.AddAfwAccountCallback;
import com.okta.android.mobile.oktamobile.client.afw.AfwAccountModel;
import com.okta.android.mobile.oktamobile.storage.AppPermissionSettings;

/**
 * Work profile (Android for Work) management: the profile itself, its accounts, and the apps,
 * permissions and restrictions in it.
 */
public interface AfwManager {

    /**
     * The outcome comes back through the callback rather than a return value, so the account may
     * be added after this call returns.
     */
    void addAfwAccount(@NonNull AfwAccountModel account, @NonNull AddAfwAccountCallback callback);

    boolean addGoogleAccount(@NonNull Activity activity, @NonNull String googleAccount);

    void deleteExchange();

    void enableChromeBrowser();

    void enableDataForwarding(Boolean enable);

    void enableManagedProfile();

    void grantPermissions();

    void hideApplication(@NonNull String packageName);

    void hideNonOktaApps();

    boolean isAfwPermissionGranted();

    void provisionManagedProfile(@NonNull Activity activity,
                                 @NonNull AfwAccountModel afwAccountModel);

    void revealApplications();

    void setAllowDebugAndUnknownInstalls(boolean allow);

    void setApplicationHidden(@NonNull String packageName, boolean hidden);

    void setApplicationPermissionStates(@NonNull AppPermissionSettings permissionSettings);

    void setApplicationRestrictions(@NonNull String packageName, @NonNull Bundle restrictions);
}
