/*
 * Pairs an org URL with a custom URL and compares them by value. Both fields are set once by the
 * private constructor, reached through getUrls. No setters are shown.
 */
package com.okta.android.mobile.oktamobile.utilities;

import android.text.TextUtils;

/**
 * Holds an org URL and a custom URL.
 */
public class Urls {

  private String orgUrl;

  private String customUrl;

  private Urls(String orgUrl, String customUrl) {
    this.customUrl = customUrl;
    this.orgUrl = orgUrl;
  }

  public static Urls getUrls(String orgUrl, String customUrl) {
    return new Urls(orgUrl, customUrl);
  }

  public String getCustomUrl() {
    return customUrl;
  }

  public String getOrgUrl() {
    return orgUrl;
  }

  @SuppressWarnings("RedundantIfStatement")
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Urls urls = (Urls) o;
    // TextUtils.equals treats two nulls as equal, so Urls(null, null) equals another Urls(null,
    // null).
    if (!TextUtils.equals(orgUrl, urls.orgUrl) || !TextUtils.equals(customUrl, urls.customUrl)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Consistent with equals: based on both URLs.
    int result = orgUrl == null ? 0 : orgUrl.hashCode();
    // Uses the same two fields as equals, so equal objects hash alike; for example, both URLs null
    // gives 0.
    return 31 * result + (customUrl == null ? 0 : customUrl.hashCode());
  }
}
