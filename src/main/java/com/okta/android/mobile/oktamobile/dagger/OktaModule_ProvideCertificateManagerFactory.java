/*
 * Supplies CertificateManager by pulling five dependencies from their providers and passing them
 * to OktaModule.provideCertificateManager, which also runs initialize() before returning. Every
 * get() fetches fresh values and yields a new, initialised manager. The DevicePolicyManager
 * provider stands for the module parameter qualified "contextAdmin". Nothing in this class checks
 * which of the two policy-manager bindings it actually receives, so the wiring decides whether
 * certificate work uses the profile's own manager.
 */
package com.okta.android.mobile.oktamobile.dagger;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import com.okta.android.mobile.oktamobile.manager.mim.CertificateManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OktaModule_ProvideCertificateManagerFactory implements Factory<CertificateManager> {
  private final OktaModule module;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider;

  private final Provider<SamsungApiHelper> samsungApiHelperProvider;

  private final Provider<IOUtil> ioUtilProvider;

  public OktaModule_ProvideCertificateManagerFactory(OktaModule module,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<Context> contextProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<SamsungApiHelper> samsungApiHelperProvider, Provider<IOUtil> ioUtilProvider) {
    this.module = module;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.contextProvider = contextProvider;
    this.enrollmentStateCollectorProvider = enrollmentStateCollectorProvider;
    this.samsungApiHelperProvider = samsungApiHelperProvider;
    this.ioUtilProvider = ioUtilProvider;
  }

  @Override
  public CertificateManager get() {
    // Reads the providers in the module method's parameter order. An exception from any provider
    // or from initialize() inside the module propagates out of get() and produces no manager.
    return provideCertificateManager(module, devicePolicyManagerProvider.get(), contextProvider.get(), enrollmentStateCollectorProvider.get(), samsungApiHelperProvider.get(), ioUtilProvider.get());
  }

  public static OktaModule_ProvideCertificateManagerFactory create(OktaModule module,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<Context> contextProvider,
      Provider<EnrollmentStateCollector> enrollmentStateCollectorProvider,
      Provider<SamsungApiHelper> samsungApiHelperProvider, Provider<IOUtil> ioUtilProvider) {
    return new OktaModule_ProvideCertificateManagerFactory(module, devicePolicyManagerProvider, contextProvider, enrollmentStateCollectorProvider, samsungApiHelperProvider, ioUtilProvider);
  }

  /**
   * Static, so it can be called with values already in hand, without a factory instance. A null
   * from the module is turned into a NullPointerException by checkNotNullFromProvides.
   */
  public static CertificateManager provideCertificateManager(OktaModule instance,
      DevicePolicyManager devicePolicyManager, Context applicationContext,
      EnrollmentStateCollector enrollmentStateCollector, SamsungApiHelper apiHelper,
      IOUtil ioUtil) {
    return Preconditions.checkNotNullFromProvides(instance.provideCertificateManager(devicePolicyManager, applicationContext, enrollmentStateCollector, apiHelper, ioUtil));
  }
}
