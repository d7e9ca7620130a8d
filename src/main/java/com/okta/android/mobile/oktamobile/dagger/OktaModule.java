/*
 * Builds the app's platform services, named preference stores and interface bindings for
 * dependency injection. Almost every method is unscoped, so each injection runs the method again
 * and gets a new object; only the TimedCache is kept once per component. Several providers call an
 * init-style method before returning, so callers only receive objects that are already set up.
 * Some providers take others from this module by name: DeviceAdminHelper takes both policy
 * managers and the "storage" preferences, CertificateManager takes the "contextAdmin" manager, and
 * TimedCache takes the "timed_cache" preferences.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.app.admin.DevicePolicyManager;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.afw.AfwContentObserver;
import com.okta.android.mobile.oktamobile.client.session.SessionClient;
import com.okta.android.mobile.oktamobile.client.session.SessionClientImpl;
import com.okta.android.mobile.oktamobile.client.token.OAuthClient;
import com.okta.android.mobile.oktamobile.client.token.OAuthClientImpl;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.framework.CommonPreferences;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.android.mobile.oktamobile.framework.TimedCache;
import com.okta.android.mobile.oktamobile.framework.UiFuture;
import com.okta.android.mobile.oktamobile.manager.ThreadRunner;
import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.DeviceIdManager;
import com.okta.android.mobile.oktamobile.manager.afw.NativeAfwManager;
import com.okta.android.mobile.oktamobile.manager.mim.CertificateManager;
import com.okta.android.mobile.oktamobile.security.keystorage.KeyMetadataStorage;
import com.okta.android.mobile.oktamobile.security.keystorage.PreferencesKeyMetadataStorage;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.SpydrsafeDeviceAdminReceiver;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.push.IPushCommand;
import com.okta.android.mobile.oktamobile.spydrsafe.push.PushCommandCheckin;
import com.okta.android.mobile.oktamobile.storage.CustomUrlStorage;
import com.okta.android.mobile.oktamobile.storage.URLStorageImpl;
import com.okta.android.mobile.oktamobile.utilities.ConcurrencyFactory;
import com.okta.android.mobile.oktamobile.utilities.DeviceInfoCollector;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;
import com.okta.android.mobile.oktamobile.utilities.ServiceUtil;
import com.okta.lib.android.common.backgroundjob.JobParams;
import com.okta.lib.android.common.metrics.MetricTracker;
import com.okta.lib.android.common.metrics.MixpanelTracker;
import com.okta.lib.android.networking.framework.contract.BaseUrlStorage;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class OktaModule {

    /**
     * Each CommonPreferences provider passes its own qualifier string as the store name to
     * CommonPreferencesImpl, so the injection name and the stored name always match; keep the two
     * in step when renaming.
     */
    @Provides
    @Named("storage")
    CommonPreferences provideIStoragePreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "storage");
    }

    @Provides
    @Named("mdm_storage")
    CommonPreferences provideMDMPreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "mdm_storage");
    }

    /**
     * Chooses the manager that device-admin policy calls act on. Inside a work profile it is the
     * parent-profile instance, so policies set through it reach the device's personal side;
     * otherwise it is the same kind of manager as "contextAdmin".
     */
    @Provides
    @Named("deviceAdmin")
    DevicePolicyManager provideDevicePolicyManager(Context applicationContext, AfWUtil afWUtil) {
        // work profile: policy manager of the parent profile, via the admin receiver's component
        if (afWUtil.isWorkProfile()) {
            return ((DevicePolicyManager) applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE))
                    .getParentProfileInstance(SpydrsafeDeviceAdminReceiver.getComponentName(applicationContext));
        } else {
            // devicePolicyManager from application context
            return (DevicePolicyManager) applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        }
    }

    /**
     * Always the calling profile's own manager, with no work-profile switch. CertificateManager
     * and DeviceAdminHelper both take this binding.
     */
    @Provides
    @Named("contextAdmin")
    DevicePolicyManager provideContextPolicyManager(Context applicationContext) {
        return (DevicePolicyManager) applicationContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    @Provides
    @Named("developerSettings")
    CommonPreferences provideDeveloperSettingsPreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "developerSettings");
    }

    @Provides
    EnterpriseDeviceManager provideEnterpriseDeviceManager(Context applicationContext) {
        // Looked up by a string service name instead of a Context constant. getSystemService
        // returns null for a name the device does not register, so on such devices this provider
        // yields null.
        return (EnterpriseDeviceManager) applicationContext.getSystemService("enterprise_policy");
    }

    @Provides
    DeviceAdminHelper provideDeviceAdminHelper(@Named("storage") CommonPreferences storage, AfWUtil afwUtil,
                                               Context applicationContext, @Named("contextAdmin") DevicePolicyManager contextPolicyManager,
                                               @Named("deviceAdmin") DevicePolicyManager devicePolicyManager, ServiceUtil serviceUtil,
                                               Lazy<EnrollmentStateCollector> enrollmentStateCollector) {
        // EnrollmentStateCollector arrives as a Lazy, so it is only built when the helper first
        // calls get() on it.
        DeviceAdminHelper deviceAdminHelper = new DeviceAdminHelper(storage, afwUtil, applicationContext,
                contextPolicyManager, devicePolicyManager, serviceUtil, enrollmentStateCollector);
        // init() runs before the helper is returned, so every injected instance is already
        // initialised.
        deviceAdminHelper.init();
        return deviceAdminHelper;
    }

    @Provides
    @Named("OktaMobile_SharedPreferences")
    CommonPreferences provideCommonPreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "OktaMobile_SharedPreferences");
    }

    @Provides
    UiFuture provideUiFutureBoolean(ConcurrencyFactory concurrencyFactory) {
        // Each injection gets its own UiFuture, set up by init() with Boolean.FALSE before any
        // caller can reach it.
        UiFuture uiFuture = new UiFuture(concurrencyFactory);
        uiFuture.init(Boolean.FALSE);
        return uiFuture;
    }

    @Provides
    @Named("OktaMobile_PersistentPreferences")
    CommonPreferences providePersistentPreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "OktaMobile_PersistentPreferences");
    }

    @Provides
    @Named("cross_intent_storage")
    CommonPreferences provideCrossIntentPreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "cross_intent_storage");
    }

    @Provides
    @Named("HiddenAfwWorkApps")
    CommonPreferences provideHiddenAppPreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "HiddenAfwWorkApps");
    }

    @Provides
    IPushCommand provideIPushCommand(PushCommandCheckin pushCommandCheckin) {
        // Binds the interface to its concrete class: code that asks for IPushCommand receives the
        // PushCommandCheckin the graph builds. The other one-line bindings below follow the same
        // pattern.
        return pushCommandCheckin;
    }

    @Provides
    BaseUrlStorage provideBaseUrlStorage(URLStorageImpl urlStorage) {
        // BaseUrlStorage here and CustomUrlStorage below are both served by URLStorageImpl, so a
        // change to that class affects code that uses either interface.
        return urlStorage;
    }

    @Provides
    CustomUrlStorage provideCustomUrlStorage(URLStorageImpl urlStorage) {
        return urlStorage;
    }

    @Provides
    SessionClient provideSessionClient(SessionClientImpl sessionClient) {
        return sessionClient;
    }

    @Provides
    OAuthClient provideOAuthClient(OAuthClientImpl oAuthClient) {
        return oAuthClient;
    }

    @Provides
    @Singleton
    TimedCache provideTimedCache(Context applicationContext, Clock clock,
                                 @Named("timed_cache") CommonPreferences commonPreferences, ThreadRunner threadRunner) {
        TimedCache timedCache = new TimedCache(clock, commonPreferences, threadRunner);
        timedCache.init();
        return timedCache;
    }

    @Provides
    @Named("CommandStorage")
    CommonPreferences provideCommandPreferences(Context applicationContext) {
        return new CommonPreferencesImpl(applicationContext, "CommandStorage");
    }

    @Provides
    JobParams provideJobParams() {
        // A new JobParams for each injection, so callers never share one instance.
        return new JobParams();
    }

    @Provides
    WifiManager provideWifiManager(Context applicationContext) {
        // Resolved through getApplicationContext(), so the WifiManager is tied to the application
        // instead of whatever Context was bound.
        return (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Provides
    @Named("timed_cache")
    CommonPreferences provideTimedCachePreferences(Context applicationContext) {
        // Feeds the singleton TimedCache above; the name must match the @Named qualifier on that
        // provider's parameter.
        return new CommonPreferencesImpl(applicationContext, "timed_cache");
    }

    @Provides
    CertificateManager provideCertificateManager(@Named("contextAdmin") DevicePolicyManager devicePolicyManager,
                                                 Context applicationContext, EnrollmentStateCollector enrollmentStateCollector,
                                                 SamsungApiHelper apiHelper, IOUtil ioUtil) {
        // Uses the "contextAdmin" manager, so certificate work acts on the app's own profile even
        // inside a work profile.
        CertificateManager certificateManager = new CertificateManager(devicePolicyManager, applicationContext,
                enrollmentStateCollector, apiHelper, ioUtil);
        // initialize() is called before the manager is returned, so callers get a ready
        // CertificateManager on every injection.
        certificateManager.initialize();
        return certificateManager;
    }

    /**
     * The Firebase providers return the library's default instances, so repeated injections hand
     * out the same object even without a scope annotation.
     */
    @Provides
    FirebaseInstanceId provideFirebaseInstanceId() {
        return FirebaseInstanceId.getInstance();
    }

    @Provides
    FirebaseMessaging provideFirebaseMessaging() {
        return FirebaseMessaging.getInstance();
    }

    @Provides
    FirebaseAnalytics provideFirebaseAnalytics(Context applicationContext) {
        return FirebaseAnalytics.getInstance(applicationContext);
    }

    @Provides
    MetricTracker provideMetricTracker(Context context, DeviceInfoCollector deviceInfoCollector) {

        String api_key;
        // Picks the Mixpanel key by build type: debug builds use one key and every other build
        // uses the other, so the two kinds of build report under different keys.
        if (deviceInfoCollector.isDebugBuild()) {
            // Development build
            api_key = "YOUR_MIXPANEL_DEBUG_TOKEN";
        } else {
            // Production builds
            api_key = "YOUR_MIXPANEL_TOKEN";
        }
        return new MixpanelTracker(context, api_key);
    }

    @Provides
    KeyMetadataStorage provideKeyMetadataStorage(PreferencesKeyMetadataStorage preferencesKeyMetadataStorage) {
        return preferencesKeyMetadataStorage;
    }

    @Provides
    AndroidForWorkAccountSupport provideAfwAccountSupport(Context applicationContext) {
        // The admin receiver's component identifies this app's device admin to the account-support
        // helper; it is the same component the work-profile policy manager above is built with.
        ComponentName mDeviceAdminComponentName = SpydrsafeDeviceAdminReceiver.getComponentName(applicationContext);
        return new AndroidForWorkAccountSupport(applicationContext, mDeviceAdminComponentName);
    }

    @Provides
    AfwManager provideAfwManager(Context applicationContext, AfWUtil afwUtil, Lazy<NativeAfwManager> nativeAfwManagerLazy) {
        // Returns NativeAfwManager only when AfWUtil reports native AfW for this context, and null
        // otherwise, so every caller must handle null. The Lazy means NativeAfwManager is not
        // built at all on the null path.
        if (afwUtil.isNativeAfw(applicationContext)) {
            return nativeAfwManagerLazy.get();
        } else {
            return null;
        }
    }

    @Provides
    AfwContentObserver provideAfwContentObserver(DeviceIdManager deviceIdManager) {
        // new Handler() binds to the Looper of the thread doing the injection and throws if that
        // thread has none. This observer must therefore be injected on a thread with a Looper,
        // such as the main thread, and its callbacks run there.
        return new AfwContentObserver(new Handler(), deviceIdManager);
    }
}
