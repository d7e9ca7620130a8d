package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.widget.EnrollmentHelpListItems;

/**
 * Help page, opened from EnrollmentHelpMainActivity, listing what the company can see and manage
 * on an enrolled device.
 */
public class EnrollmentHelpCompanyAccessActivity extends EnrollmentHelpListActivity {

    public EnrollmentHelpCompanyAccessActivity() {
        super(R.string.enrollment_help_company_access_title,
                EnrollmentHelpListItems.CompanyAccessHeader,
                EnrollmentHelpListItems.DeviceDetails,
                EnrollmentHelpListItems.WorkApps,
                EnrollmentHelpListItems.StorageCapacity);
    }
}
