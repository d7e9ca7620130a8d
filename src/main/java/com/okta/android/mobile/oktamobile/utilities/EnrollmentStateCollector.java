/*
 * Reports how the device is managed by querying a work-profile check, the Samsung API helper and
 * the device admin helper. getManagedType picks one label by fixed precedence, and the enrollment
 * checks derive their answers from that label, while getSupportedEnrollments and
 * getDevicePermissions query the helpers separately. No state is kept besides the injected
 * helpers, so every call queries them again.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.afw.AfWUtil;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.DeviceAdminHelper;
import com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung.SamsungApiHelper;
import com.okta.lib.android.common.utilities.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EnrollmentStateCollector {

    private static final String TAG = EnrollmentStateCollector.class.getSimpleName();

    private final AfWUtil afWUtil;
    private final SamsungApiHelper samsungApiHelper;
    private final DeviceAdminHelper deviceAdminHelper;

    @Inject
    public EnrollmentStateCollector(final AfWUtil afWUtil, final SamsungApiHelper samsungApiHelper,
                                    final DeviceAdminHelper deviceAdminHelper) {
        this.afWUtil = afWUtil;
        this.samsungApiHelper = samsungApiHelper;
        this.deviceAdminHelper = deviceAdminHelper;
    }

    public boolean isDeviceEnrolled() {

        String enrolledBy = getManagedType();

        Log.i(TAG, "Enrolled with : " + enrolledBy);

        // True for any of the three labels; a null from getManagedType, meaning no management was
        // detected, gives false.
        return !TextUtils.isEmpty(enrolledBy);
    }

    public String getManagedType() {

        // The order sets precedence: a work profile wins over SAFE, and SAFE wins over device
        // admin, so a device matching several reports only the first.
        if (isWorkProfile()) {
            return "AFW";
        } else if (samsungApiHelper.isReadyToUse()) {
            return "SAFE";
        } else if (deviceAdminHelper.isActive()) {
            return "ANDROID";
        } else {
            return null;
        }
    }

    public boolean isEnrolledByDeprecatedAndroidOrSAFE(){

        String enrolledBy = getManagedType();

        // Because isAllowEnrollByAndroidOrSAFE always returns false, this is true exactly when the
        // managed type is ANDROID or SAFE.
        return ("ANDROID".equalsIgnoreCase(enrolledBy) ||
                "SAFE".equalsIgnoreCase(enrolledBy)) &&
                !isAllowEnrollByAndroidOrSAFE();
    }

    public List<String> getSupportedEnrollments() {

        List<String> supportedEnrollments = new ArrayList<>();

        // add all supported enrollment types to the list
        supportedEnrollments.add("ANDROID");

        if (afWUtil.isNativeAfw(OktaApp.getContext())) {
            supportedEnrollments.add("AFW");
        }
        if (samsungApiHelper.isSamsungApiCompatibleDevice()) {
            supportedEnrollments.add("SAFE");
        }

        // ANDROID is always first, followed by AFW and then SAFE when present, so the list holds
        // one to three entries.
        return supportedEnrollments;
    }

    public Map getDevicePermissions(){

        // Unlike getManagedType, the three flags are reported independently, so more than one can
        // be true at once.
        Map permissionsMap = new HashMap();

        permissionsMap.put("adminPrevilege", deviceAdminHelper.isActive());
        permissionsMap.put("managedProfile", isWorkProfile());
        permissionsMap.put("safeEnabled", samsungApiHelper.isReadyToUse());

        return permissionsMap;
    }

    public boolean isAllowEnrollByAndroidOrSAFE() {
        return false;
    }

    public boolean isWorkProfile() {
        return afWUtil.isWorkProfile();
    }

    public boolean isSamsungSAFEEnrolled() {
        return samsungApiHelper.isReadyToUse();
    }
}
