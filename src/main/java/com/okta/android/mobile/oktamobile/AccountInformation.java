/*
 * Builds display strings from a User's profile: a full name, a login prefix and an email. Each one
 * stays empty when the user or the profile is null, and all are set once in the constructor.
 */
package com.okta.android.mobile.oktamobile;

import com.okta.android.mobile.oktamobile.client.user.User;
import com.okta.android.mobile.oktamobile.utilities.StringUtils;

public class AccountInformation {
    private static String nameFormat;

    static {
        nameFormat = "%s %s";
    }

    private String name = "";
    private String username = "";
    private String email = "";

    public AccountInformation(User user) {
        if (user != null && user.getProfile() != null) {
            // Null name parts become empty strings, so a first name "Ann" with a null last name
            // gives "Ann ", and two nulls give a single space.
            name = String.format(
                    nameFormat,
                    StringUtils.convertNullToEmptyString(user.getProfile().getFirstName()),
                    StringUtils.convertNullToEmptyString(user.getProfile().getLastName())
            );

            // Keeps the text before the first '@'. A login with no '@' is kept whole, and a null
            // or empty login gives "" because split still returns one element.
            username = StringUtils.convertNullToEmptyString(user.getProfile().getLogin()).split("@")[0];
            email = StringUtils.convertNullToEmptyString(user.getProfile().getEmail());
        }
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
