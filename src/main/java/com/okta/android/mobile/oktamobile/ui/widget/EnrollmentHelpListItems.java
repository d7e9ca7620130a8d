package com.okta.android.mobile.oktamobile.ui.widget;

/**
 * Rows of the enrollment help lists: two headers and the items under them.
 */
public enum EnrollmentHelpListItems {
    MyPrivacyHeader,
    Location,
    PersonalEmails,
    PersonalContacts,
    Photos,
    TextMessage,
    BrowsingHistory,
    PersonalApps,
    CompanyAccessHeader,
    DeviceDetails,
    WorkApps,
    StorageCapacity
}
