package com.okta.android.mobile.oktamobile.dagger;

import android.app.Application;

import com.okta.android.security.SecurityModule;
import com.okta.lib.android.common.CommonModule;
import com.okta.lib.android.common.dagger.Injector;
import com.okta.lib.android.networking.NetworkingModule;
import com.okta.mobile.android.devicetrust.DeviceTrustModule;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

/**
 * Injector implementation used for Okta components specifically.
 */
@Singleton
public class OktaInjector implements Injector {
    private Application application;

    private ObjectGraph applicationGraph;

    public OktaInjector(final Application application) {
        this.application = application;
    }

    @Override
    public void inject(final Object target) {
        // The graph is created lazily on the first injection.
        if (applicationGraph == null) {
            // The graph is built once from getModules() and reused on every later call, so modules
            // returned after the first injection are never picked up.
            applicationGraph = ObjectGraph.create(getModules().toArray());
        }

        applicationGraph.inject(target);
    }

    /**
     * List of modules to use for dependency injection in the application
     * @return  The list of modules
     */
    public List<Object> getModules() {
        // Each call creates new module instances. The list is fixed-size, so add or remove throws
        // UnsupportedOperationException. This injector is passed to the modules that take it.
        return Arrays.asList(new OktaModule(application, this),
                new NetworkingModule(application),
                new DeviceTrustModule(application),
                new CommonModule(application, this),
                new SecurityModule(application, this)
        );
    }
}
