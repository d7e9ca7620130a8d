package com.okta.lib.android.common.dagger;

/**
 * Fills the injected members of the given object.
 */
public interface Injector {

    void inject(Object target);
}
