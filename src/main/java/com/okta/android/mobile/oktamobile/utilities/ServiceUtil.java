package com.okta.android.mobile.oktamobile.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.okta.lib.android.common.utilities.Log;

import java.io.File;

import javax.inject.Inject;

/**
 * Class containing utility methods for network, domain and device checks.
 */
public class ServiceUtil {

  private static final String TAG = "ServiceUtil";

  @Inject
  public ServiceUtil() {
    /* do nothing */
  }

  /**
   * Checks to see if the internet is connected on the device.
   *
   * @return true if internet is connected.
   */
  public boolean isInternetConnected(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    // A null result means there is no active network. A network that is only connecting counts as
    // not connected.
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
  }

  /**
   * Whether this build is designated as a Synth QA test build.
   *
   * @return always false
   */
  @SuppressWarnings("SameReturnValue")
  public boolean isSynthTestBuild() {
    return false;
  }

  /**
   * Determines if the phone has been rooted.
   *
   * @return True if the phone is rooted, false if not.
   */
  public boolean isPhoneRooted() {
    // Any single signal counts. The file checks run only when test-keys is not found.
    return testKeyBuild() || superuserApk() || findSu();
  }

  /**
   * Checks whether the build was signed with test keys.
   *
   * @return true if the build tags contain {@code test-keys}
   */
  private boolean testKeyBuild() {
    String buildTags = android.os.Build.TAGS;
    // Build.TAGS may be null. Lowercasing matches any letter case of the tag.
    return buildTags != null && buildTags.toLowerCase().contains("test-keys");
  }

  /**
   * @return true if we can detect a Superuser.apk file on the phone
   */
  private boolean superuserApk() {
    return new File("/system/app/Superuser.apk").exists();
  }

  /**
   * Check to see if su systems exist, indicating if the phone is rooted or not.
   *
   * @return true if we should presume the system could have been rooted.
   */
  private boolean findSu() {
    // Only the existence of each path is checked, not whether the file can be run.
    String[] paths = {
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/data/local/xbin/su",
        "/data/local/bin/su"
    };
    for (String path : paths) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks whether the host of the given uri ends with one of the known org domains
   *
   * @param orgUri the uri to check
   * @return If the given uri is a valid org domain
   */
  public boolean isOktaDomain(Uri orgUri) {
    String url;

    // A null uri and a null or empty host are both rejected before any domain comparison.
    if (orgUri == null) {
      Log.d(TAG, "uri was null");
      return false;
    } else {
      url = orgUri.getHost();
      Log.d(TAG, "uri host: " + url);
    }

    if (TextUtils.isEmpty(url)) {
      return false;
    }

    // Each domain matches itself or its subdomains, not any host that merely ends with the same
    // text.
    return isHostInDomain(url, "vendor.example")
        || isHostInDomain(url, "vendor-preview.example")
        || isHostInDomain(url, "vendor-emea.example")
        || isHostInDomain(url, "altdomain1.example")
        || isHostInDomain(url, "altdomain2.example")
        || isHostInDomain(url, "altdomain3.example")
        || isHostInDomain(url, "altdomain4.example")
        || isHostInDomain(url, "altdomain5.example")
        || isHostInDomain(url, "vendor1.example");
  }

  /**
   * Checks whether the host is the given domain or one of its subdomains.
   */
  private static boolean isHostInDomain(String host, String domain) {
    // The dot prefix makes "a.vendor.example" match "vendor.example" while "xvendor.example" does
    // not. The comparison is case-sensitive.
    return host.equals(domain) || host.endsWith("." + domain);
  }
}
