/*
 * Writes one key entry through PreferencesKeyMetadataStorage, puts a malformed value straight into
 * the same preferences file, and checks that getAll returns only the well-formed entry, with its
 * alias and creation time intact.
 */
package com.okta.android.mobile.oktamobile.security.keystorage;

import static org.junit.Assert.assertEquals;

import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Stored key metadata is read back; an entry that cannot be parsed is skipped. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesKeyMetadataStorageTest {

    @Test
    public void storedKeysAreReadBackAndBrokenEntriesSkipped() {
        CommonPreferencesImpl preferences = new CommonPreferencesImpl(
                RuntimeEnvironment.getApplication(), "mdm_storage");
        PreferencesKeyMetadataStorage storage = new PreferencesKeyMetadataStorage(preferences);
        storage.addKeyEntry(new KeyMetadata("alias1", KeyDataType.RSA, KeystoreType.PUBLIC_API, 42L));
        // A raw value holding only an alias and a type, stored under a keystore key; getAll is
        // expected to skip it rather than fail.
        preferences.set("keystore.test.broken", "alias2,RSA");

        List<KeyMetadata> all = storage.getAll();

        assertEquals(1, all.size());
        assertEquals("alias1", all.get(0).getAlias());
        assertEquals(42L, all.get(0).getDateCreated());
    }
}
