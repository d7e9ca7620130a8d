package com.okta.lib.android.networking.api.external.model;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * Device trust set-up of the org: the management vendor and where to enroll with it.
 */
public class DeviceTrustConfigurationModel extends BaseGsonMapping {

    private String enrollmentUrl;
    private VendorConfiguration vendorConfiguration;

    public String getEnrollmentUrl() {
        return enrollmentUrl;
    }

    public VendorConfiguration getVendorConfiguration() {
        return vendorConfiguration;
    }

    public static class VendorConfiguration extends BaseGsonMapping {

        private String name;

        public String getName() {
            return name;
        }
    }
}
