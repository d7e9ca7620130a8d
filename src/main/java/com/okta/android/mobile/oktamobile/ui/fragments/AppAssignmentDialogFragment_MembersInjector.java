/*
 * A static setter assigns the dialog fragment's package-private @Inject manager field directly.
 * The abstract class is never instantiated to do this.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.manager.AppAssignmentManager;

import dagger.MembersInjector;

@SuppressWarnings({"checkstyle:javadocType", "checkstyle:hideutilityclassconstructor"})
public abstract class AppAssignmentDialogFragment_MembersInjector
        implements MembersInjector<AppAssignmentDialogFragment> {

    public static void injectAppAssignmentManager(
            AppAssignmentDialogFragment instance,
            AppAssignmentManager appAssignmentManager) {
        instance.appAssignmentManager = appAssignmentManager;
    }
}
