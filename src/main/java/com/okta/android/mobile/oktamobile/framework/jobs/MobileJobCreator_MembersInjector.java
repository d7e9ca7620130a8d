/*
 * Stores dependency providers into fields of a MobileJobCreator, one static method per field. Each
 * of the eight methods assigns the given Provider straight to the field of the same name on the
 * passed instance, with no null check and no dependence on the others, so they can be called in
 * any order.
 */
package com.okta.android.mobile.oktamobile.framework.jobs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The class is abstract and has only static methods, so it is used through these methods and never
 * instantiated.
 */
public abstract class MobileJobCreator_MembersInjector implements MembersInjector<MobileJobCreator> {
    /**
     * The raw Provider type means nothing here checks what the provider yields; an earlier value
     * in the field is overwritten.
     */
    public static void injectAfwAppRestrictionJobProvider(MobileJobCreator instance, Provider afwAppRestrictionJobProvider) {
        instance.afwAppRestrictionJobProvider = afwAppRestrictionJobProvider;
    }
    public static void injectAppRegistrationJobProvider(MobileJobCreator instance, Provider appRegistrationJobProvider) {
        instance.appRegistrationJobProvider = appRegistrationJobProvider;
    }
    public static void injectCmRegistrationJobProvider(MobileJobCreator instance, Provider cmRegistrationJobProvider) {
        instance.cmRegistrationJobProvider = cmRegistrationJobProvider;
    }
    public static void injectCommandCheckInJobProvider(MobileJobCreator instance, Provider commandCheckInJobProvider) {
        instance.commandCheckInJobProvider = commandCheckInJobProvider;
    }
    public static void injectDeviceStateJobProvider(MobileJobCreator instance, Provider deviceStateJobProvider) {
        instance.deviceStateJobProvider = deviceStateJobProvider;
    }
    public static void injectDeviceStatusJobProvider(MobileJobCreator instance, Provider deviceStatusJobProvider) {
        instance.deviceStatusJobProvider = deviceStatusJobProvider;
    }
    public static void injectDeviceTrustListenerJobProvider(MobileJobCreator instance, Provider deviceTrustListenerJobProvider) {
        instance.deviceTrustListenerJobProvider = deviceTrustListenerJobProvider;
    }
    public static void injectUpgradeJobProvider(MobileJobCreator instance, Provider upgradeJobProvider) {
        instance.upgradeJobProvider = upgradeJobProvider;
    }
}
