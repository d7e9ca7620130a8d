/*
 * Creates an AfwPackageAddedReceiver through its no-argument constructor, with no fields injected.
 */
package com.okta.android.mobile.oktamobile.afw;

import dagger.internal.Factory;

public abstract class AfwPackageAddedReceiver_Factory implements Factory {

    public static AfwPackageAddedReceiver newInstance() {
        return new AfwPackageAddedReceiver();
    }
}
