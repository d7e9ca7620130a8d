/*
 * Builds a PushCommandFactory whose checkin command uses a MobileJobManager subclass that records
 * scheduled jobs instead of scheduling them. One test creates and executes a checkin push from the
 * first sender id and expects the push check-in metadata to be scheduled once, as that same
 * instance. The other test expects create to throw an IllegalArgumentException naming the sender,
 * both for an unknown sender and for an unsupported command, and expects nothing to be scheduled.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.okta.android.mobile.oktamobile.framework.jobs.periodic.CommandCheckInJob;
import com.okta.lib.android.common.backgroundjob.JobMetadata;
import com.okta.lib.android.common.backgroundjob.MobileJobManager;
import com.okta.lib.android.common.utilities.Clock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A "checkin" push from a known sender schedules a one-time check-in; anything else is refused. */
@RunWith(RobolectricTestRunner.class)
public class PushCommandCheckinTest {

    /**
     * Collects every JobMetadata passed to schedule, in call order.
     */
    private final List<JobMetadata> scheduled = new ArrayList<>();
    private final MobileJobManager jobManager =
            new MobileJobManager(RuntimeEnvironment.getApplication(), new Clock()) {
                @Override
                public int schedule(String jobKey, JobMetadata jobMetadata) {
                    // Each schedule call must use the metadata's own job key.
                    assertEquals(jobKey, jobMetadata.getJobKey());
                    scheduled.add(jobMetadata);
                    // Returns a fixed job id, which neither test reads.
                    return 1;
                }
            };
    private final PushCommandFactory factory =
            new PushCommandFactory(() -> new PushCommandCheckin(jobManager));

    private static Bundle command(String command) {
        Bundle data = new Bundle();
        data.putString("push_command", command);
        return data;
    }

    @Test
    public void checkinPushSchedulesPushCheckInJob() {
        // The sender id must be one the factory accepts for the command to be created.
        factory.create("YOUR_GCM_SENDER_ID_1", command("checkin")).execute();
        assertEquals(1, scheduled.size());
        // assertSame requires the shared metadata constant itself, not an equal copy.
        assertSame(CommandCheckInJob.JOB_PUSH_CHECKIN_METADATA, scheduled.get(0));
    }

    @Test
    public void unknownSenderOrCommandIsRefused() {
        // Each pair is a sender followed by a command: an unlisted sender with a valid command,
        // then a listed sender with the wipe command.
        for (String[] push : new String[][] {{"someone", "checkin"}, {"YOUR_GCM_SENDER_ID_2", "wipe"}}) {
            try {
                // create itself must throw, so no command is ever executed.
                factory.create(push[0], command(push[1]));
                fail("accepted " + push[0] + " " + push[1]);
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().contains(push[0]));
            }
        }
        // Neither refused push may have scheduled a job.
        assertTrue(scheduled.isEmpty());
    }
}
