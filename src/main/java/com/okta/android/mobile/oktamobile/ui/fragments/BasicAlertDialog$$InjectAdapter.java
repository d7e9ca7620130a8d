/*
 * Dagger binding that builds a BasicAlertDialog and sets its crossIntentStorage field: attach
 * looks up the storage binding by its class-name key, getDependencies reports it for members
 * injection, and get constructs the dialog and then calls injectMembers, so attach must run before
 * get.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import com.okta.android.mobile.oktamobile.storage.CrossIntentStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the BasicAlertDialog
 */
public final class BasicAlertDialog$$InjectAdapter extends Binding<BasicAlertDialog> {
    private Binding<CrossIntentStorage> crossIntentStorage;

    public BasicAlertDialog$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each call to get returns a new
        // dialog.
        super("com.okta.android.mobile.oktamobile.ui.fragments.BasicAlertDialog", 
                "members/com.okta.android.mobile.oktamobile.ui.fragments.BasicAlertDialog", false, BasicAlertDialog.class);
    }

    @Override
    public void attach(Linker linker) {
        crossIntentStorage = (Binding<CrossIntentStorage>) linker.requestBinding("com.okta.android.mobile.oktamobile.storage.CrossIntentStorage", BasicAlertDialog.class, 
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(crossIntentStorage);
    }

    @Override
    public BasicAlertDialog get() {
        BasicAlertDialog result = new BasicAlertDialog();
        injectMembers(result);
        return result;
    }

    @Override
   public void injectMembers(BasicAlertDialog object) {
        object.crossIntentStorage = crossIntentStorage.get();
    }
}
