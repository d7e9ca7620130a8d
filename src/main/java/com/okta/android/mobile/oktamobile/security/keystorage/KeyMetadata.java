/*
 * Holds the metadata of one stored key (alias, key data type, keystore type, creation time) and
 * converts it to and from a single comma-separated string. toString writes the four fields in the
 * order that loadFromString reads them back, so the two must be changed together.
 */
package com.okta.android.mobile.oktamobile.security.keystorage;

import android.text.TextUtils;

import com.okta.android.mobile.oktamobile.framework.exceptions.ParsingException;
import com.okta.lib.android.common.utilities.Log;

public class KeyMetadata {

  private static final String TAG = "KeyMetadata";

  private String alias;
  private KeyDataType keyDataType;
  private KeystoreType keystoreType;
  private long dateCreated;

  public KeyMetadata() {
  }

  public KeyMetadata(String alias, KeyDataType keyDataType, KeystoreType keystoreType,
      long dateCreated) {
    this.alias = alias;
    this.keyDataType = keyDataType;
    this.keystoreType = keystoreType;
    this.dateCreated = dateCreated;
  }

  public String getAlias() {
    return alias;
  }

  public long getDateCreated() {
    return dateCreated;
  }

  /**
   * Null or empty input, or anything that does not split into exactly four parts, throws
   * ParsingException. An alias containing a comma therefore cannot be read back. An unknown enum
   * name or a non-numeric date throws IllegalArgumentException or NumberFormatException from
   * valueOf or parseLong instead.
   */
  public void loadFromString(String str) throws ParsingException {
    if (TextUtils.isEmpty(str)) {
      Log.w(TAG, "String cannot be empty");
      throw new ParsingException();
    }
    String[] parts = str.split(",");
    if (parts.length != 4) {
      Log.w(TAG, "Invalid string format: " + str);
      throw new ParsingException();
    }
    alias = parts[0];
    keyDataType = KeyDataType.valueOf(parts[1]);
    keystoreType = KeystoreType.valueOf(parts[2]);
    dateCreated = Long.parseLong(parts[3]);
    Log.i(TAG, "Pulled key metadata out from: " + str);
  }

  @Override
  public String toString() {
    // For alias "k1" and dateCreated 1000 this gives "k1,<keyDataType>,<keystoreType>,1000", with
    // each enum written by its name. A null field is written as "null".
    StringBuilder sb = new StringBuilder();
    sb.append(alias);
    sb.append(",");
    sb.append(keyDataType);
    sb.append(",");
    sb.append(keystoreType);
    sb.append(",");
    sb.append(dateCreated);
  return sb.toString();
  }
}
