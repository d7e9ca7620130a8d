/*
 * Implements Dagger's MembersInjector for VerifyPinActivity through static setters. Each setter
 * assigns one dependency directly to the activity's matching @Inject field, so those fields must
 * stay non-private. The class is abstract and has no instance members of its own.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.gcm.PlayServices;
import com.okta.android.mobile.oktamobile.manager.AuthManager;
import com.okta.android.mobile.oktamobile.manager.DelAuthCredsCacheManager;
import com.okta.android.mobile.oktamobile.manager.SignedInManager;
import com.okta.android.mobile.oktamobile.storage.afw.ProfileInflationStorage;

import dagger.MembersInjector;

public abstract class VerifyPinActivity_MembersInjector implements MembersInjector<VerifyPinActivity> {
    /**
     * No checks are made: whatever value is passed, null included, replaces the field.
     */
    public static void injectAuthManager(VerifyPinActivity instance, AuthManager authManager) {
        instance.authManager = authManager;
    }

    public static void injectDelAuthCredsCacheManager(VerifyPinActivity instance, DelAuthCredsCacheManager delAuthCredsCacheManager) {
        instance.delAuthCredsCacheManager = delAuthCredsCacheManager;
    }

    public static void injectPlayServices(VerifyPinActivity instance, PlayServices playServices) {
        instance.playServices = playServices;
    }

    public static void injectProfileInflationStorage(VerifyPinActivity instance, ProfileInflationStorage profileInflationStorage) {
        instance.profileInflationStorage = profileInflationStorage;
    }

    public static void injectSignedInManager(VerifyPinActivity instance, SignedInManager signedInManager) {
        instance.signedInManager = signedInManager;
    }
}
