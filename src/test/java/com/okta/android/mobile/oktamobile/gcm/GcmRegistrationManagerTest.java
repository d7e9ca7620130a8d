/*
 * Checks when checkRegistrationId schedules "CMRegistrationJob". The storage and the enrollment
 * info share one preferences object, and the job manager's schedule is overridden to record keys.
 * The test steps through four states. With no token, a job is scheduled. With a token on an
 * unenrolled device, nothing is scheduled. An enrolled device whose server has not been updated
 * gets a second job. Once the server is marked updated, nothing more is scheduled.
 */
package com.okta.android.mobile.oktamobile.gcm;

import static org.junit.Assert.assertEquals;

import com.okta.android.mobile.oktamobile.client.mim.MIMEnrollmentInfo;
import com.okta.android.mobile.oktamobile.framework.CommonPreferencesImpl;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Clock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token is registered when there is none, and again when an enrolled device's server lacks it. */
@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationManagerTest {

    /**
     * Holds every key that schedule was called with, in call order; the test counts these.
     */
    private final List<String> scheduled = new ArrayList<>();
    private final CommonPreferencesImpl prefs = new CommonPreferencesImpl(
            RuntimeEnvironment.getApplication(), "OktaMobile_SharedPreferences");
    private final GcmRegistrationStorage storage = new GcmRegistrationStorage(prefs);
    /**
     * Sharing the preferences object means setDeviceEnrolled and the storage setters change the
     * same state that the manager reads.
     */
    private final MIMEnrollmentInfo enrollmentInfo = new MIMEnrollmentInfo(prefs, null);

    private final MobileJobManager jobManager =
            new MobileJobManager(RuntimeEnvironment.getApplication(), new Clock()) {
                // The override records the key and never schedules real work, so the test can
                // count calls without running a job.
                @Override
                public int schedule(String jobKey, JobMetadata jobMetadata) {
                    scheduled.add(jobKey);
                    return 1;
                }
            };

    private final GcmRegistrationManager manager = new GcmRegistrationManager(enrollmentInfo,
            null, storage, jobManager, null, null, null, null);

    @Test
    public void schedulesRegistrationOnlyWhileATokenIsMissingOrUnsent() {
        manager.checkRegistrationId();
        assertEquals(1, scheduled.size());
        assertEquals("CMRegistrationJob", scheduled.get(0));

        storage.setRegistrationId("token1");
        manager.checkRegistrationId();
        // The count stays at 1: a token is present and the device is not enrolled, so no job is
        // scheduled.
        assertEquals(1, scheduled.size());

        enrollmentInfo.setDeviceEnrolled(true);
        manager.checkRegistrationId();
        // The count rises to 2: the device is enrolled and its server has not been updated with
        // the token.
        assertEquals(2, scheduled.size());

        storage.setServerWasUpdated(true);
        manager.checkRegistrationId();
        assertEquals(2, scheduled.size());
    }
}
