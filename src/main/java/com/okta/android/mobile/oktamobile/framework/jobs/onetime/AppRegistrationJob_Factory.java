/*
 * Creates AppRegistrationJob instances for the dependency-injection graph and holds one Provider
 * for each of the job's eight constructor parameters. get pulls a value from all eight providers
 * and passes them to newInstance, which calls the job constructor. create is a static shortcut to
 * this factory's constructor.
 */
package com.okta.android.mobile.oktamobile.framework.jobs.onetime;

import com.okta.android.mobile.oktamobile.gcm.GcmRegistrationStorage;
import com.okta.android.mobile.oktamobile.manager.UserManager;
import com.okta.android.mobile.oktamobile.storage.UserInfoStorage;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.lib.android.common.utilities.CommonUtil;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;
import com.okta.lib.android.networking.framework.storage.SessionStorage;
import com.okta.mobile.android.devicetrust.registration.AppRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link AppRegistrationJob}.
 */
public final class AppRegistrationJob_Factory
        implements Factory<AppRegistrationJob> {
    /**
     * The factory keeps providers rather than values, so each get call reads them again instead of
     * fixing the collaborators when the factory is created.
     */
    private final Provider<AppRegistrationManager> appRegistrationManagerProvider;
    private final Provider<DeviceInfoCollector> deviceInfoCollectorProvider;
    private final Provider<UserInfoStorage> userInfoStorageProvider;
    private final Provider<BaseUrlStorage> baseUrlStorageProvider;
    private final Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<CommonUtil> commonUtilProvider;
    private final Provider<SessionStorage> sessionStorageProvider;

    /**
     * Stores the eight providers as given; nothing is read from them until get is called.
     */
    public AppRegistrationJob_Factory(Provider<AppRegistrationManager> appRegistrationManagerProvider, Provider<DeviceInfoCollector> deviceInfoCollectorProvider, Provider<UserInfoStorage> userInfoStorageProvider, Provider<BaseUrlStorage> baseUrlStorageProvider, Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider, Provider<UserManager> userManagerProvider, Provider<CommonUtil> commonUtilProvider, Provider<SessionStorage> sessionStorageProvider) {
        this.appRegistrationManagerProvider = appRegistrationManagerProvider;
        this.deviceInfoCollectorProvider = deviceInfoCollectorProvider;
        this.userInfoStorageProvider = userInfoStorageProvider;
        this.baseUrlStorageProvider = baseUrlStorageProvider;
        this.gcmRegistrationStorageProvider = gcmRegistrationStorageProvider;
        this.userManagerProvider = userManagerProvider;
        this.commonUtilProvider = commonUtilProvider;
        this.sessionStorageProvider = sessionStorageProvider;
    }

    /**
     * Static entry point that takes the same eight providers, in the same order, as the
     * constructor.
     */
    public static AppRegistrationJob_Factory create(Provider<AppRegistrationManager> appRegistrationManagerProvider, Provider<DeviceInfoCollector> deviceInfoCollectorProvider, Provider<UserInfoStorage> userInfoStorageProvider, Provider<BaseUrlStorage> baseUrlStorageProvider, Provider<GcmRegistrationStorage> gcmRegistrationStorageProvider, Provider<UserManager> userManagerProvider, Provider<CommonUtil> commonUtilProvider, Provider<SessionStorage> sessionStorageProvider) {
        return new AppRegistrationJob_Factory(appRegistrationManagerProvider, deviceInfoCollectorProvider, userInfoStorageProvider, baseUrlStorageProvider, gcmRegistrationStorageProvider, userManagerProvider, commonUtilProvider, sessionStorageProvider);
    }

    @Override
    public  AppRegistrationJob get() {
        // The providers are read in the job constructor's parameter order. Every parameter has a
        // distinct type, so a misordered argument list fails to compile instead of passing the
        // wrong collaborator.
        return newInstance(appRegistrationManagerProvider.get(), deviceInfoCollectorProvider.get(), userInfoStorageProvider.get(), baseUrlStorageProvider.get(), gcmRegistrationStorageProvider.get(), userManagerProvider.get(), commonUtilProvider.get(), sessionStorageProvider.get());
    }

    /**
     * Builds the job directly from objects the caller already holds, without going through any
     * provider.
     */
    public static  AppRegistrationJob newInstance(AppRegistrationManager appRegistrationManager, DeviceInfoCollector deviceInfoCollector, UserInfoStorage userInfoStorage, BaseUrlStorage baseUrlStorage, GcmRegistrationStorage gcmRegistrationStorage, UserManager userManager, CommonUtil commonUtil, SessionStorage sessionStorage) {
        return new AppRegistrationJob(appRegistrationManager, deviceInfoCollector, userInfoStorage, baseUrlStorage, gcmRegistrationStorage, userManager, commonUtil, sessionStorage);
    }
}
