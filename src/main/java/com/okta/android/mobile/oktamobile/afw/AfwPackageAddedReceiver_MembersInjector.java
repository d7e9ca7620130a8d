/*
 * Assigns each of the receiver's five injected fields from a supplied value, with one static
 * method per field. The fields are package-private, so these same-package methods can write them
 * directly. Any field left unset stays null. onReceive checks only afwManager before asking the
 * component to inject, so setting afwManager alone would skip that step.
 */
package com.okta.android.mobile.oktamobile.afw;

import com.okta.android.mobile.oktamobile.manager.afw.AfwManager;
import com.okta.android.mobile.oktamobile.manager.afw.ConfigurationManager;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.utilities.EnrollmentStateCollector;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;

import dagger.MembersInjector;

public abstract class AfwPackageAddedReceiver_MembersInjector implements MembersInjector {

    public static void injectConfigurationManager(
            AfwPackageAddedReceiver instance, ConfigurationManager param) {
        instance.configurationManager = param;
    }

    public static void injectMobileJobManager(
            AfwPackageAddedReceiver instance, MobileJobManager param) {
        instance.mobileJobManager = param;
    }


    public static void injectDeviceAdminHelper(
            AfwPackageAddedReceiver instance, DeviceAdminHelper param) {
        instance.deviceAdminHelper = param;
    }


    public static void injectAfwManager(
            AfwPackageAddedReceiver instance, AfwManager param) {
        instance.afwManager = param;
    }


    public static void injectEnrollmentState(
            AfwPackageAddedReceiver instance, EnrollmentStateCollector param) {
        instance.enrollmentState = param;
    }
}
