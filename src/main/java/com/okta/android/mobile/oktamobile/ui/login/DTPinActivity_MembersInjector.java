/*
 * Static setters for the six injected fields that DTPinActivity declares; fields inherited from
 * BaseVerifyUserActivity are filled by that class's own injector. Each method only writes its
 * argument into the field of the given activity.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import com.okta.android.mobile.oktamobile.manager.DTPasswordlessManager;
import com.okta.android.mobile.oktamobile.storage.PINRetriesStorage;
import com.okta.android.mobile.oktamobile.utilities.AnimationHelper;
import com.okta.android.mobile.oktamobile.utilities.DeviceTrustUtil;
import com.okta.android.mobile.oktamobile.utilities.PinLockoutUtility;
import com.okta.lib.android.common.metrics.MetricTracker;

import dagger.MembersInjector;

public abstract class DTPinActivity_MembersInjector implements MembersInjector<DTPinActivity> {

    /**
     * The target fields are package-private, which lets these setters in the same package assign
     * them directly.
     */
    public static void injectPinRetriesStorage(DTPinActivity dtPinActivity, PINRetriesStorage pinRetriesStorage) {
        dtPinActivity.pinRetriesStorage = pinRetriesStorage;
    }

    public static void injectPinLockoutUtility(DTPinActivity dtPinActivity, PinLockoutUtility pinLockoutUtility) {
        dtPinActivity.pinLockoutUtility = pinLockoutUtility;
    }

    public static void injectDeviceTrustUtil(DTPinActivity dtPinActivity, DeviceTrustUtil deviceTrustUtil) {
        dtPinActivity.deviceTrustUtil = deviceTrustUtil;
    }

    public static void injectDtPasswordlessManager(DTPinActivity dtPinActivity,
                                                   DTPasswordlessManager dtPasswordlessManager) {
        dtPinActivity.dtPasswordlessManager = dtPasswordlessManager;
    }

    public static void injectMetricTracker(DTPinActivity dtPinActivity, MetricTracker metricTracker) {
        dtPinActivity.metricTracker = metricTracker;
    }

    public static void injectAnimationHelper(DTPinActivity dtPinActivity, AnimationHelper animationHelper) {
        dtPinActivity.animationHelper = animationHelper;
    }
}
