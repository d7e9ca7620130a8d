package com.okta.android.mobile.oktamobile.utilities;

import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * Provides a few utility functions around strings.
 */
public class StringUtils {

  private static final String TAG = StringUtils.class.getSimpleName();

  @Inject
  public StringUtils() {
  }

  /**
   * Convenience method for returning empty string when passed string is null.
   *
   * @param value the string to check for null
   * @return an empty string if {@code value} is null; otherwise, returns {@code value}
   */
  public static String convertNullToEmptyString(String value) {
    return (value == null ? "" : value);
  }

  /**
   * Censors the username based on the position of the '@' character. If there are at least 4
   * characters before the '@', the first 4 characters are kept followed by "****". Otherwise the
   * characters before the '@' are kept and padded with '*' up to 8 characters.
   *
   * @param username The complete email address of the user.
   * @return The censored email address.
   *
   */
  public String censorString(String username) {
    // Get the index of @, that is the length of whole name.
    int indexOfAt = username.indexOf('@');
    if (indexOfAt < 0) {
      indexOfAt = username.length();
    }
    Log.d(TAG, "Censoring string " + username);

    String newUserName;
    StringBuilder newName;

    // Check whether we need to cut off or fill up by 8
    if (indexOfAt >= 4) {
      newUserName = username.substring(0, 4) + "****";
    } else {
      newName = new StringBuilder();
      newName.append(username.substring(0, indexOfAt));
      for (int i = 0; i < (8 - indexOfAt); i++) {
        newName.append('*');
      }
      newUserName = newName.toString();
    }
    return newUserName;
  }
}
