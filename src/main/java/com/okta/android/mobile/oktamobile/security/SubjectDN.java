package com.okta.android.mobile.oktamobile.security;

import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.IETFUtils;

/**
 * Reads parts of a certificate subject distinguished name.
 */
public final class SubjectDN {

  private SubjectDN() {
  }

  /**
   * @return the first CN of the name, e.g. "device" for "CN=device,O=Example", or the whole name
   *     when it has no CN
   */
  public static String getCommonName(X500Name name) {
    RDN[] commonNames = name.getRDNs(BCStyle.CN);
    if (commonNames.length == 0) {
      return name.toString();
    }
    return IETFUtils.valueToString(commonNames[0].getFirst().getValue());
  }
}
