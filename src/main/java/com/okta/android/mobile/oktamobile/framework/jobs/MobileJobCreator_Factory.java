package com.okta.android.mobile.oktamobile.framework.jobs;

import dagger.internal.Factory;

/**
 * Factory to manage the creation of MobileJobCreator objects.
 */
public abstract class MobileJobCreator_Factory implements Factory<MobileJobCreator>{
    /**
     * Create a new job creator instance.
     *
     * @return The created MobileJobCreator object
     */
    public static MobileJobCreator newInstance() {
        // Takes no arguments. The provider fields are assigned separately by
        // MobileJobCreator_MembersInjector.
        return new MobileJobCreator();
    }
}
