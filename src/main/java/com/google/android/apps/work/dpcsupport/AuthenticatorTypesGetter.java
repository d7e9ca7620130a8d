/*
 * Builds a map from account type to package name for installed services that answer the
 * account-authenticator intent. getAuthenticatorTypeToPackageNameMap queries those services with
 * their meta-data and opens each one's authenticator XML. It hands the parser to parseAccountType,
 * which scans to the first account-authenticator element and reads its accountType attribute
 * through getResourceStringValue. The helpers keep no state, so each call starts from scratch.
 */
package com.google.android.apps.work.dpcsupport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class AuthenticatorTypesGetter {

  /**
   * Helper method to get the string value of the given attribute, or null if the attribute is not
   * a string.
   */
  private static String getResourceStringValue(Resources res, AttributeSet set, int tag) {
    CharSequence value = null;
    // The attribute array has one element, so the value sought always sits at index 0 of the
    // TypedArray.
    TypedArray sa = res.obtainAttributes(set, new int[]{tag});
    try {
      TypedValue typeVal = sa.peekValue(0);
      if (typeVal != null) {
        if (typeVal.type == 3) {
          int labelRes = typeVal.resourceId;
          // A non-zero resourceId means the value points to a string resource, which res resolves;
          // zero means the string is held inline.
          if (labelRes != 0) {
            value = res.getString(labelRes);
          } else {
            value = typeVal.string;
          }
        }
      }
    } finally {
      // Recycled in finally so the TypedArray is returned even if getString throws.
      sa.recycle();
    }
    return value == null ? null : value.toString();
  }

  /** Helper method to parse an authenticator type from an xml file. */
  private static String parseAccountType(PackageManager pm, XmlResourceParser parser,
      String packageName)
      throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
    int type;
    // Events other than start tags are skipped; the first account-authenticator element decides
    // the result, and reaching the end of the document without one yields null.
    while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
      if (type != XmlPullParser.START_TAG) {
        continue;
      }
      if (parser.getName().equals("account-authenticator")) {
        return getResourceStringValue(pm.getResourcesForApplication(packageName),
            Xml.asAttributeSet(parser), android.R.attr.accountType);
      }
    }
    return null;
  }

  /** Return a map of authenticator types installed on the device to their package names. */
  public Map getAuthenticatorTypeToPackageNameMap(Context context) {
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> services = pm.queryIntentServices(
        new Intent("android.accounts.AccountAuthenticator"), PackageManager.GET_META_DATA);
    // A null service list gives an empty, immutable map rather than null.
    if (services == null) {
      Log.e("dpcsupport", "Unable to query authenticator types");
      return Collections.emptyMap();
    }

    Map authToPackageMap = new HashMap();
    for (ResolveInfo auth : services) {
      XmlResourceParser parser = auth.serviceInfo.loadXmlMetaData(pm,
          "android.accounts.AccountAuthenticator");
      // Services without authenticator meta-data are left out of the map.
      if (parser == null) {
        continue;
      }
      try {
        String packageName = auth.serviceInfo.packageName;
        String accountType = parseAccountType(pm, parser, packageName);
        // A null accountType is stored as a null key, and a later package with the same type
        // overwrites an earlier one.
        authToPackageMap.put(accountType, packageName);
      } catch (PackageManager.NameNotFoundException e) {
        Log.e("dpcsupport", "Application does not exist", e);
      } catch (IOException e) {
        Log.e("dpcsupport", "Unable to parse authenticator type", e);
      } catch (XmlPullParserException e) {
        Log.e("dpcsupport", "Unable to parse authenticator type", e);
      } finally {
        // Closed in finally so every opened parser is released, whether parsing succeeded or
        // threw.
        parser.close();
      }
    }
    return authToPackageMap;
  }
}
