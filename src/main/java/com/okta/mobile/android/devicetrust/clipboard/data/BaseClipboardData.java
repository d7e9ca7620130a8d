/*
 * Holds the user code and vendor shared by clipboard data models, with Gson mapping inherited from
 * BaseGsonMapping. The string setter and the getter fall back to OTHER, so the vendor never reads
 * back as null.
 */
package com.okta.mobile.android.devicetrust.clipboard.data;

import android.text.TextUtils;

import com.okta.lib.android.common.utilities.Log;
import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

public abstract class BaseClipboardData extends BaseGsonMapping {
    private static final transient String TAG = BaseClipboardData.class.getSimpleName();

    private String userCode;

    private Vendor vendor;

    public String getUserCode() {
        return userCode;
    }

    public Vendor getVendor() {
        // A null vendor is replaced by OTHER and stored in the field, so later reads also see
        // OTHER.
        if (vendor == null) {
            vendor = Vendor.OTHER;
        }

        return vendor;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    public void setVendor(String vendor) {
        if (TextUtils.isEmpty(vendor)) {
            this.vendor = Vendor.OTHER;
            return;
        }

        // valueOf needs the exact constant name, case included: "INTUNE" gives INTUNE, but
        // "Intune" throws, is logged and leaves OTHER.
        try {
            this.vendor = Vendor.valueOf(vendor);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Found an unrecognized vendor value: " + vendor, e);
            this.vendor = Vendor.OTHER;
        }
    }
}
