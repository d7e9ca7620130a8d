/*
 * Checks that setting the same push token keeps the server-updated flag, while a different token
 * clears it and replaces the stored token.
 */
package com.okta.android.mobile.oktamobile.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A changed push token has to be sent to the MDM server again; the same token does not. */
@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationStorageTest {

    @Test
    public void changedTokenIsNotYetKnownToTheServer() {
        GcmRegistrationStorage storage = new GcmRegistrationStorage(new CommonPreferencesImpl(
                RuntimeEnvironment.getApplication(), "OktaMobile_SharedPreferences"));
        storage.setRegistrationId("token1");
        storage.setServerWasUpdated(true);

        // Setting the same token again must leave the flag set.
        storage.setRegistrationId("token1");
        assertTrue(storage.wasServerUpdated());

        storage.setRegistrationId("token2");
        // A different token clears the flag, so the new token has to be sent to the server again.
        assertFalse(storage.wasServerUpdated());
        assertEquals("token2", storage.getRegistrationId());
    }
}
