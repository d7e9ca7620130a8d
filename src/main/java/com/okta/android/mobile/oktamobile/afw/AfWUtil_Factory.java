/*
 * Builds AfWUtil instances for Dagger from a Context provider and a DevicePolicyManager provider,
 * which are both kept from construction; create() simply calls the constructor.
 */
package com.okta.android.mobile.oktamobile.afw;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AfWUtil_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider devicePolicyManagerProvider;

    public AfWUtil_Factory(Provider contextProvider, Provider devicePolicyManagerProvider) {
        this.contextProvider = contextProvider;
        this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    }

    public static AfWUtil_Factory create(Provider contextProvider, Provider devicePolicyManagerProvider) {
        return new AfWUtil_Factory(contextProvider, devicePolicyManagerProvider);
    }

    public static AfWUtil newInstance(Context context, DevicePolicyManager devicePolicyManager) {
        return new AfWUtil(context, devicePolicyManager);
    }

    public AfWUtil get() {
        // Both providers are queried on every call and newInstance calls the AfWUtil constructor
        // directly, so each get() returns a new AfWUtil.
        return newInstance((Context)this.contextProvider.get(), (DevicePolicyManager)this.devicePolicyManagerProvider.get());
    }
}
