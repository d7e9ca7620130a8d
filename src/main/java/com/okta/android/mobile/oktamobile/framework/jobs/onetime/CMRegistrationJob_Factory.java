/*
 * Supplies CMRegistrationJob instances to the dependency-injection graph from three providers. get
 * reads the providers, and the static newInstance builds the job when the objects are already at
 * hand.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import com.google.firebase.messaging.FirebaseMessaging;
import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationManager;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link CMRegistrationJob}.
 */
public final class CMRegistrationJob_Factory
        implements Factory<CMRegistrationJob> {
    /**
     * There is one provider for each job constructor parameter, in the same order as that
     * constructor.
     */
    private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;
    private final Provider<GcmRegistrationManager> gcmRegistrationManagerProvider;
    private final Provider<FirebaseMessaging> firebaseMessagingProvider;

    public CMRegistrationJob_Factory(Provider<DeviceInfoCollector> deviceInfoCollectorProvider, Provider<GcmRegistrationManager> gcmRegistrationManagerProvider, Provider<FirebaseMessaging> firebaseMessagingProvider) {
        this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
        this.gcmRegistrationManagerProvider = gcmRegistrationManagerProvider;
        this.firebaseMessagingProvider = firebaseMessagingProvider;
    }

    /**
     * Static factory method that does the same as calling the constructor with the same three
     * providers.
     */
    public static CMRegistrationJob_Factory create(Provider<DeviceInfoCollector> deviceInfoCollectorProvider, Provider<GcmRegistrationManager> gcmRegistrationManagerProvider, Provider<FirebaseMessaging> firebaseMessagingProvider) {
        return new CMRegistrationJob_Factory(deviceInfoCollectorProvider, gcmRegistrationManagerProvider, firebaseMessagingProvider);
    }

    @Override
    public  CMRegistrationJob get() {
        // All three providers are read on each call, including the DeviceInfoCollector provider,
        // because the job constructor takes three arguments.
        return newInstance(deviceInfoCollectorProvider.get(), gcmRegistrationManagerProvider.get(), firebaseMessagingProvider.get());
    }

    /**
     * Builds the job directly from the given objects, without going through any provider.
     */
    public static  CMRegistrationJob newInstance(DeviceInfoCollector deviceInfoCollector, GcmRegistrationManager gcmRegistrationManager, FirebaseMessaging firebaseMessaging) {
        return new CMRegistrationJob(deviceInfoCollector, gcmRegistrationManager, firebaseMessaging);
    }
}
