/*
 * Fills the shared help-list screen with the privacy title and items; EnrollmentHelpListActivity
 * does all the layout and list work.
 */
package com.okta.android.mobile.oktamobile.ui.activities;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.widget.EnrollmentHelpListItems;

/**
 * Help page, opened from EnrollmentHelpMainActivity, listing what stays private from the company
 * on an enrolled device.
 */
public class EnrollmentHelpMyPrivacyActivity extends EnrollmentHelpListActivity {

    public EnrollmentHelpMyPrivacyActivity() {
        // Items appear in the order passed: the header first, then one row per kind of personal
        // data.
        super(R.string.enrollment_help_my_privacy_title,
                EnrollmentHelpListItems.MyPrivacyHeader,
                EnrollmentHelpListItems.Location,
                EnrollmentHelpListItems.PersonalEmails,
                EnrollmentHelpListItems.PersonalContacts,
                EnrollmentHelpListItems.Photos,
                EnrollmentHelpListItems.TextMessage,
                EnrollmentHelpListItems.BrowsingHistory,
                EnrollmentHelpListItems.PersonalApps);
    }
}
