/*
 * Contract for storing, deleting by alias and listing key metadata entries.
 */
package com.okta.android.mobile.oktamobile.security.keystorage;

import java.util.List;

public interface KeyMetadataStorage {

  boolean addKeyEntry(KeyMetadata keyMetadata);
  boolean deleteKeyEntry(String alias);
  List getAll();
}
