/*
 * Dagger factory that builds MIMPermissionCheckerManager from nine injected providers. create only
 * wraps the providers. get() pulls one value from each provider at call time and passes them to
 * newInstance, which calls the manager's constructor directly. Each get() call constructs a new
 * manager, so whether callers share one instance depends on how the component scopes this factory.
 */
package com.okta.android.mobile.oktamobile.manager.mim;

import android.content.Context;

import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.client.mim.MIMClient;
import com.okta.android.mobile.oktamobile.framework.Clock;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.storage.AcceptableUseAgreementStorage;
import com.okta.android.mobile.oktamobile.storage.EnrollmentPermissionStorage;
import com.okta.android.mobile.oktamobile.storage.SecureKeyStorage;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MIMPermissionCheckerManager_Factory
  implements Factory<MIMPermissionCheckerManager>
{
  /**
   * Fields are declared alphabetically, but the constructor assigns each one by name, so their
   * order has no effect on wiring.
   */
  private final Provider<AcceptableUseAgreementStorage> acceptableUseAgreementStorageProvider;
  private final Provider<AfWUtil> afWUtilProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<Context> contextProvider;
  private final Provider<EnrollmentPermissionStorage> enrollmentPermissionStorageProvider;
  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;
  private final Provider<MIMClient> mimClientProvider;
  private final Provider<SamsungApiHelper> samsungApiHelperProvider;
  private final Provider<SecureKeyStorage> secureKeyStorageProvider;
  
  /**
   * Parameter order follows the manager's constructor, with clock first and
   * enrollmentStateCollector last; callers passing providers positionally must keep that order.
   */
  public MIMPermissionCheckerManager_Factory(Provider<Clock> clockProvider, Provider<MIMClient> mimClientProvider, Provider<SamsungApiHelper> samsungApiHelperProvider, Provider<SecureKeyStorage> secureKeyStorageProvider, Provider<AcceptableUseAgreementStorage> acceptableUseAgreementStorageProvider, Provider<EnrollmentPermissionStorage> enrollmentPermissionStorageProvider, Provider<AfWUtil> afWUtilProvider, Provider<Context> contextProvider, Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider)
  {
    this.clockProvider = clockProvider;
    this.mimClientProvider = mimClientProvider;
    this.samsungApiHelperProvider = samsungApiHelperProvider;
    this.secureKeyStorageProvider = secureKeyStorageProvider;
    this.acceptableUseAgreementStorageProvider = acceptableUseAgreementStorageProvider;
    this.enrollmentPermissionStorageProvider = enrollmentPermissionStorageProvider;
    this.afWUtilProvider = afWUtilProvider;
    this.contextProvider = contextProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
  }
  
  /**
   * Static entry point used in place of the constructor; it adds no behaviour beyond it.
   */
  public static MIMPermissionCheckerManager_Factory create(Provider<Clock> clockProvider, Provider<MIMClient> mimClientProvider, Provider<SamsungApiHelper> samsungApiHelperProvider, Provider<SecureKeyStorage> secureKeyStorageProvider, Provider<AcceptableUseAgreementStorage> acceptableUseAgreementStorageProvider, Provider<EnrollmentPermissionStorage> enrollmentPermissionStorageProvider, Provider<AfWUtil> afWUtilProvider, Provider<Context> contextProvider, Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider)
  {
    return new MIMPermissionCheckerManager_Factory(clockProvider, mimClientProvider, samsungApiHelperProvider, secureKeyStorageProvider, acceptableUseAgreementStorageProvider, enrollmentPermissionStorageProvider, afWUtilProvider, contextProvider, enrollmentStateCollectorProvider);
  }
  
  /**
   * Lets code outside the dependency graph, such as tests, build a manager from concrete values
   * without any providers.
   */
  public static MIMPermissionCheckerManager newInstance(Clock clock, MIMClient mimClient, SamsungApiHelper samsungApiHelper, SecureKeyStorage secureKeyStorage, AcceptableUseAgreementStorage acceptableUseAgreementStorage, EnrollmentPermissionStorage enrollmentPermissionStorage, AfWUtil afWUtil, Context context, EnrollmentStateCollector enrollmentStateCollector)
  {
    return new MIMPermissionCheckerManager(clock, mimClient, samsungApiHelper, secureKeyStorage, acceptableUseAgreementStorage, enrollmentPermissionStorage, afWUtil, context, enrollmentStateCollector);
  }
  
  @Override
  public MIMPermissionCheckerManager get()
  {
    // Values are requested from the providers only when get() runs, not when the factory is built.
    // Each call asks every provider again, so the providers' own scoping decides whether
    // successive managers share the same storage, client and helper objects.
    return newInstance((Clock)clockProvider.get(), (MIMClient)mimClientProvider.get(), (SamsungApiHelper)samsungApiHelperProvider.get(), (SecureKeyStorage)secureKeyStorageProvider.get(), (AcceptableUseAgreementStorage)acceptableUseAgreementStorageProvider.get(), (EnrollmentPermissionStorage)enrollmentPermissionStorageProvider.get(), (AfWUtil)afWUtilProvider.get(), (Context)contextProvider.get(), (EnrollmentStateCollector)enrollmentStateCollectorProvider.get());
  }
}
