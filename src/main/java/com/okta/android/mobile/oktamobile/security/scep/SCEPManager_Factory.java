/*
 * Dagger factory that builds SCEPManager from six providers. get resolves five of them into
 * instances on each call but passes the SCEPEnrollTask provider itself unresolved. This lets
 * SCEPManager obtain a new task for every enrollment. The constructor and create only store the
 * providers. newInstance calls the SCEPManager constructor directly with the arguments in the same
 * order.
 */
package com.okta.android.mobile.oktamobile.security.scep;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.okta.android.mobile.oktamobile.security.KeyStoreManager;
import com.okta.android.mobile.oktamobile.utilities.ActivityLifecycleTracker;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SCEPManager_Factory implements Factory<SCEPManager> {
  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  /**
   * Never resolved here. It is handed to SCEPManager as a provider, so each get call does not fix
   * a single task.
   */
  private final Provider<SCEPEnrollTask> scepEnrollTaskProvider;

  private final Provider<KeyStoreManager> keyStoreManagerProvider;

  public SCEPManager_Factory(
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<Context> contextProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<SCEPEnrollTask> scepEnrollTaskProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider) {
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.contextProvider = contextProvider;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.scepEnrollTaskProvider = scepEnrollTaskProvider;
    this.keyStoreManagerProvider = keyStoreManagerProvider;
  }

  @Override
  public SCEPManager get() {
    // The argument order must match the SCEPManager constructor. A new SCEPManager is built on
    // every call.
    return newInstance(
        devicePolicyManagerProvider.get(),
        contextProvider.get(),
        activityLifecycleTrackerProvider.get(),
        enrollmentStateCollectorProvider.get(),
        scepEnrollTaskProvider,
        keyStoreManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor, and it only wraps the six providers without resolving
   * any of them.
   */
  public static SCEPManager_Factory create(
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<Context> contextProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<SCEPEnrollTask> scepEnrollTaskProvider,
      Provider<KeyStoreManager> keyStoreManagerProvider) {
    return new SCEPManager_Factory(
        devicePolicyManagerProvider,
        contextProvider,
        activityLifecycleTrackerProvider,
        enrollmentStateCollectorProvider,
        scepEnrollTaskProvider,
        keyStoreManagerProvider);
  }

  /** Proxies {@link SCEPManager#SCEPManager(DevicePolicyManager, Context, ActivityLifecycleTracker, EnrollmentStateCollector, Provider, KeyStoreManager)}. */
  public static SCEPManager newInstance(
      DevicePolicyManager devicePolicyManager,
      Context context,
      ActivityLifecycleTracker activityLifecycleTracker,
      EnrollmentStateCollector enrollmentStateCollector,
      Provider<SCEPEnrollTask> scepEnrollTaskProvider,
      KeyStoreManager keyStoreManager) {
    return new SCEPManager(
        devicePolicyManager,
        context,
        activityLifecycleTracker,
        enrollmentStateCollector,
        scepEnrollTaskProvider,
        keyStoreManager);
  }
}
