package com.okta.android.mobile.oktamobile.manager.afw;

/**
 * Base class for AfwManager implementations.
 */
public abstract class AfwManagerImpl implements AfwManager {
    /**
     * This base class declares no methods of its own; concrete subclasses implement AfwManager.
     */
    private static final String TAG = AfwManagerImpl.class.getSimpleName();
}
