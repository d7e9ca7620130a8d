/*
 * Checks that EnrollmentStorage, backed by the named shared preferences file, keeps a raw enroll
 * answer and derives the enrollment id and the MIM authorization header from it.
 */
package com.okta.android.mobile.oktamobile.client.mim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The enroll answer is stored as is; the enrollment id and MIM token are read back from it. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentStorageTest {

    @Test
    public void storedEnrollAnswerGivesIdAndMimHeader() {
        EnrollmentStorage storage = new EnrollmentStorage(new CommonPreferencesImpl(
                RuntimeEnvironment.getApplication(), "OktaMobile_SharedPreferences"));
        // A fresh store holds no answer yet, so no token can be built and the getter returns null.
        assertNull(storage.getMimToken());

        storage.set("{\"id\":\"enr1\",\"mimToken\":\"tok1\",\"status\":\"ENROLLED\"}");

        assertEquals("enr1", storage.getEnrollmentId());
        // The header value is the stored token with the MIM scheme in front: "tok1" becomes "MIM
        // tok1".
        assertEquals("MIM tok1", storage.getMimToken().getValueString());
    }
}
